/*
 * Hosts one of two selection fragments in the content view, chosen by the boolean
 * EXTRA_LOCAL_DIRS; an absent extra means false and gives the library folder picker. The fragment
 * is added only on first creation, because after recreation the fragment manager restores it. The
 * action bar's home button goes to the library picker, which climbs one folder level; the folder
 * picker gets the default handling.
 */
package com.obrenor.seadroid2.cameraupload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.obrenor.seadroid2.R;

/**
 * Camera upload's choices: the library folder that photos go to, or (with EXTRA_LOCAL_DIRS) the device's
 * folders whose photos go there.
 */
public class CameraUploadConfigActivity extends FragmentActivity {
    public static final String EXTRA_LOCAL_DIRS = "localDirs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean localDirs = getIntent().getBooleanExtra(EXTRA_LOCAL_DIRS, false);
        setTitle(localDirs ? R.string.settings_cameraUpload_dirs : R.string.settings_cameraUpload_repo);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    localDirs ? new LocalDirSelectionFragment() : new CloudLibrarySelectionFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (item.getItemId() == android.R.id.home && fragment instanceof CloudLibrarySelectionFragment) {
            ((CloudLibrarySelectionFragment) fragment).navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
