/*
 * Opens one file of a library. It reads the account, library and path from the starting intent,
 * binds TransferService, and once bound queues a download, first asking for the library's password
 * when the cached library is encrypted and no password is given yet. The task id that comes back
 * is kept, and a ProgressPoller posted on the main Handler reads the task's state every second: it
 * updates the progress bar, shows the error, or opens the finished file in a viewer app and
 * closes. The static accessors let the nested listener classes, which hold only the activity, read
 * and change its private state.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.transfer.DownloadTaskInfo;
import com.obrenor.seadroid2.transfer.TaskState;
import com.obrenor.seadroid2.transfer.TransferService;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.dialog.PasswordDialog;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;
import com.obrenor.seadroid2.util.Utils;

import java.io.File;

/**
 * Downloads one file with its progress, then hands it to an app that views it.
 */
public class FileActivity extends FragmentActivity {
    private Account account;
    private String repoName;
    private String repoID;
    private String filePath;
    private DataManager dataManager;
    /**
     * Null until TransferConnection stores the bound service; the poller checks for null before
     * each poll.
     */
    private TransferService txService;
    /**
     * Stays zero until addDownloadTask returns an id, and the poller is only started once it is
     * set.
     */
    private int downloadTaskId;
    /**
     * Main-thread Handler that runs the poller; it is emptied in onDestroy so no poll runs after
     * the activity is gone.
     */
    private final Handler handler = new Handler();
    private final ProgressPoller poller = new ProgressPoller(this);
    private final TransferConnection connection = new TransferConnection(this);
    private ProgressBar progressBar;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply all four extras; filePath in particular is split into a name at
        // once below.
        account = getIntent().getParcelableExtra("account");
        repoName = getIntent().getStringExtra("repoNAME");
        repoID = getIntent().getStringExtra("repoID");
        filePath = getIntent().getStringExtra("filePath");
        dataManager = new DataManager(account);
        setContentView(R.layout.file_activity);
        // The name is the text after the last slash, so "/docs/a.txt" gives "a.txt". A path with
        // no slash keeps the whole string, since lastIndexOf returns -1 and substring then starts
        // at 0.
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        setTitle(name);
        ((TextView) findViewById(R.id.file_name)).setText(name);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressText = (TextView) findViewById(R.id.progress_text);
        findViewById(R.id.cancel).setOnClickListener(new CancelListener(this));
        // Nothing is downloaded yet: the download starts only after binding completes, in
        // TransferConnection.onServiceConnected.
        bindService(new Intent(this, TransferService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The poller is removed first so it cannot post again, and then the binding made in
        // onCreate is released.
        handler.removeCallbacksAndMessages(null);
        unbindService(connection);
        super.onDestroy();
    }

    public void setTransferService(TransferService txService) {
        this.txService = txService;
    }

    /** Starts the download, once the library's password is given where one is needed. */
    public void onTransferServiceReady() {
        // Only the cached library list is read. A library missing from the cache is treated as
        // unencrypted, and its file is queued at once.
        SeafRepo repo = dataManager.getCachedRepoByID(repoID);
        if (repo != null && repo.isEncrypted() && !dataManager.isPasswordGiven(repoID)) {
            PasswordDialog dialog = new PasswordDialog();
            dialog.init(dataManager, repoID, repoName);
            // The download is queued later by PasswordDialogListener.onTaskSuccess, or the
            // activity closes if the dialog is cancelled.
            dialog.show(getSupportFragmentManager(), new PasswordDialogListener(this), "PasswordDialog");
        } else {
            setDownloadTaskId(this, txService.addDownloadTask(account, repoName, repoID, filePath));
        }
    }

    /**
     * These static accessors let the nested static classes reach private fields through the
     * activity they were given.
     */
    public static TransferService getTransferService(FileActivity a) { return a.txService; }

    public static Account getAccount(FileActivity a) { return a.account; }

    public static String getRepoName(FileActivity a) { return a.repoName; }

    public static String getRepoID(FileActivity a) { return a.repoID; }

    public static String getFilePath(FileActivity a) { return a.filePath; }

    public static Handler getHandler(FileActivity a) { return a.handler; }

    public static int getDownloadTaskId(FileActivity a) { return a.downloadTaskId; }

    /** Keeps the queued task's id and starts following it. */
    public static void setDownloadTaskId(FileActivity a, int id) {
        a.downloadTaskId = id;
        // Posting the poller runs its first check at once, and after that the poller reposts
        // itself every second.
        a.handler.post(a.poller);
    }

    public static void updateTransferProgress(FileActivity a, DownloadTaskInfo info) {
        String done = Formatter.formatShortFileSize(a, info.finished);
        // An unknown size (zero or less) shows an indeterminate bar and only the bytes done.
        // Otherwise the bar shows a percent: 250 of 1000 bytes gives 250*100/1000 = 25.
        a.progressBar.setIndeterminate(info.fileSize <= 0);
        if (info.fileSize > 0) {
            a.progressBar.setProgress((int) (info.finished * 100 / info.fileSize));
            done = a.getString(R.string.transferred_of, done, Formatter.formatShortFileSize(a, info.fileSize));
        }
        a.progressText.setText(done);
    }

    public static void onDownloadFailed(FileActivity a, DownloadTaskInfo info) {
        // The bar is hidden, and the task's error message takes its place in the progress text.
        a.progressBar.setVisibility(View.GONE);
        a.progressText.setText(info.err.getMessage());
    }

    /** Hands the downloaded file to an app that views its type, and closes. */
    public static void onDownloadFinished(FileActivity a) {
        // The poller keeps reposting after FINISHED, so this check stops a second hand-off once
        // finish() has already been called.
        if (a.isFinishing()) {
            return;
        }
        // The local copy's location comes from DataManager for this library and path, and its MIME
        // type is guessed from the file name.
        File file = a.dataManager.getLocalRepoFile(a.repoName, a.repoID, a.filePath);
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), Utils.getFileMimeType(file.getName())));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(a, R.string.no_app_for_file);
        }
        a.finish();
    }

    private static class TransferConnection implements ServiceConnection
    {
        public final FileActivity activity;

        public TransferConnection(FileActivity activity)
        {
            this.activity = activity;
        }

        public void onServiceConnected(ComponentName className, IBinder service)
        {
            Log.d("FileActivity", "TransferService connected");
            // Bound to TransferService, cast the IBinder to get the service
            // instance
            TransferService.TransferBinder binder = (TransferService.TransferBinder) service;
            // The service is stored on the activity before onTransferServiceReady runs, so the ready
            // callback can already reach it.
            activity.setTransferService(binder.getService());
            activity.onTransferServiceReady();
        }

        public void onServiceDisconnected(ComponentName className)
        {

        }
    }

    /**
     * Cancel button handler; it holds only the activity and reaches the task id and service
     * through the static accessors.
     */
    private static class CancelListener implements View.OnClickListener {
        public final FileActivity activity;

        public CancelListener(FileActivity activity) {
            this.activity = activity;
        }

        /**
         * A task id above zero marks a queued download. Zero or less means there is nothing to
         * cancel.
         */
        @Override
        public void onClick(View v) {
            // cancel the running download task before closing the activity
            if (FileActivity.getDownloadTaskId(activity) > 0)
                FileActivity.getTransferService(activity).cancelDownloadTask(FileActivity.getDownloadTaskId(activity));
            activity.finish();

        }
    }

    /**
     * Receives the outcome of the password dialog opened by onTransferServiceReady.
     */
    private static class PasswordDialogListener extends TaskDialog.TaskDialogListener {
        public final FileActivity activity;

        public PasswordDialogListener(FileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTaskSuccess() {
            // The returned id is kept on the activity, so the back button and the progress poller act
            // on this same task.
            FileActivity.setDownloadTaskId(activity,
                    FileActivity.getTransferService(activity).addDownloadTask(FileActivity.getAccount(activity), FileActivity.getRepoName(activity),
                            FileActivity.getRepoID(activity), FileActivity.getFilePath(activity)));

        }

        @Override
        public void onTaskCancelled() {
            // If user cancel download, no more things to do, just finish this
            // activity.
            activity.finish();
        }
    }

    /**
     * Runs on the main thread through the activity's Handler, so it can update views directly.
     */
    private static class ProgressPoller implements Runnable {
        public final FileActivity activity;

        public ProgressPoller(FileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // poll the state of the download task and check again every second
            if (FileActivity.getTransferService(activity) == null)
                return;
            DownloadTaskInfo info = FileActivity.getTransferService(activity).getDownloadTaskInfo(FileActivity.getDownloadTaskId(activity));

            // INIT and TRANSFERRING both count as in progress and only refresh the progress display.
            if (info.state == TaskState.INIT || info.state == TaskState.TRANSFERRING) {
                FileActivity.updateTransferProgress(activity,info);

            } else if (info.state == TaskState.FAILED) {
                FileActivity.onDownloadFailed(activity,info);
            } else if (info.state == TaskState.FINISHED) {
                FileActivity.onDownloadFinished(activity);
            } else if (info.state == TaskState.CANCELLED) {
                // A cancelled task changes nothing on screen; only a log line with the current
                // time is written.
                Log.d("FileActivity", "timer post refresh signal " + System.currentTimeMillis());
            }
            // The task reposts itself after every state, including FINISHED, FAILED and CANCELLED.
            FileActivity.getHandler(activity).postDelayed(this, 1000);
        }
    }
}
