/*
 * Downloads one file on a background thread while showing an indeterminate bar and the byte count
 * so far, then tells the listener how it ended. The dialog itself is handed to getFile as its
 * ProgressMonitor. Progress therefore arrives through onProgressNotify, and the download can read
 * isCancelled. Closing the dialog by any route sets the cancelled flag, which also keeps a late
 * success from dismissing the dialog or reaching the listener. On failure the bar hides and the
 * error text stays in the open dialog.
 */
package com.obrenor.seadroid2.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.ProgressMonitor;
import com.ps.gosecured.SeafException;

/**
 * Downloads a file to its local copy off the main thread, with its progress, and tells the listener
 * how that ended. Closing the dialog stops the download.
 */
public class FetchFileDialog extends DialogFragment implements ProgressMonitor {
    public interface FetchFileListener {
        void onSuccess();

        void onDismiss();

        void onFailure(SeafException err);
    }

    private DataManager dataManager;
    private String repoName;
    private String repoID;
    private String path;
    private FetchFileListener listener;
    private TextView message;
    private ProgressBar progressBar;
    /**
     * Written on the main thread when the dialog closes and read from the download thread, hence
     * volatile.
     */
    private volatile boolean cancelled;

    public void init(DataManager dataManager, String repoName, String repoID, String path, FetchFileListener listener) {
        this.dataManager = dataManager;
        this.repoName = repoName;
        this.repoID = repoID;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, for example 32 px at density 2.0; the cast truncates any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        content.addView(progressBar);
        message = new TextView(getActivity());
        content.addView(message);
        // The download starts as soon as the dialog is built. Outcomes go back to the main thread
        // through content.post, because the views and the listener are touched there.
        new Thread(() -> {
            try {
                dataManager.getFile(repoName, repoID, path, this);
                content.post(() -> {
                    if (!cancelled) {
                        dismiss();
                        listener.onSuccess();
                    }
                });
            } catch (SeafException e) {
                content.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    message.setText(e.getMessage());
                    listener.onFailure(e);
                });
            }
        }).start();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.fetching_file, path.substring(path.lastIndexOf('/') + 1)))
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelled = true;
        listener.onDismiss();
    }

    @Override
    public void onProgressNotify(long total) {
        // Called from the download thread, so the text update is posted to the view's thread.
        // total is shown as a short human-readable size.
        message.post(() -> message.setText(Formatter.formatShortFileSize(message.getContext(), total)));
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
