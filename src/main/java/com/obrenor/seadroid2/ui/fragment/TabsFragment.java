/*
 * Keeps the index of the current tab, starting at 0; access$002 sets it and returns the value set.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Holds the tab that TabsFragment$1 records; the browser's pager reports tab switches through
 * PageChangeListener.
 */
public class TabsFragment extends Fragment {
    private int currentPosition = 0;

    public static int access$002(TabsFragment fragment, int position) { return fragment.currentPosition = position; }
}
