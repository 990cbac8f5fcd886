/*
 * Shows the given apps by their labels and hands the one the user picks to the listener. The
 * caller must fill the title, the app list and the listener through init before the dialog is
 * built, because onCreateDialog reads all three and keeps the list as it was given.
 */
package com.obrenor.seadroid2.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.List;

/**
 * Lists the apps that take an intent, for the user to choose one.
 */
public class AppChoiceDialog extends DialogFragment {
    public interface OnItemSelectedListener {
        void onAppSelected(ResolveInfo appInfo);

        void onCustomActionSelected(CustomAction action);
    }

    /** An action of this app's own, offered beside the apps. */
    public static class CustomAction {
    }

    private String title;
    private List<ResolveInfo> apps;
    private OnItemSelectedListener listener;

    /**
     * Must run before the fragment is shown: otherwise the fields stay null and onCreateDialog
     * throws on apps.size().
     */
    public void init(String title, List<ResolveInfo> apps, OnItemSelectedListener listener) {
        this.title = title;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PackageManager pm = getActivity().getPackageManager();
        // Labels are loaded in list order, so the index the dialog reports maps straight back
        // through apps.get(which); an empty list gives a dialog with only its title.
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(pm);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(labels, (dialog, which) -> listener.onAppSelected(apps.get(which)))
                .create();
    }
}
