/*
 * Hosts the settings preference fragment in place of the activity's content view.
 */
package com.obrenor.seadroid2.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.ui.fragment.SettingsPreferenceFragment;

/**
 * The settings of the current account and of the app.
 */
public class SettingsActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        // The fragment is added only on first creation; after a recreate the fragment manager
        // restores the existing one, so it isn't added twice.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsPreferenceFragment()).commit();
        }
    }
}
