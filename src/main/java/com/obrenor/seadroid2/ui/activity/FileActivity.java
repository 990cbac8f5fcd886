package com.obrenor.seadroid2.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.transfer.DownloadTaskInfo;
import com.obrenor.seadroid2.transfer.TransferService;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.dialog.PasswordDialog;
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
    private TransferService txService;
    private int downloadTaskId;
    private final Handler handler = new Handler();
    private final FileActivity$4 poller = new FileActivity$4(this);
    private final FileActivity$1 connection = new FileActivity$1(this);
    private ProgressBar progressBar;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getParcelableExtra("account");
        repoName = getIntent().getStringExtra("repoNAME");
        repoID = getIntent().getStringExtra("repoID");
        filePath = getIntent().getStringExtra("filePath");
        dataManager = new DataManager(account);
        setContentView(R.layout.file_activity);
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        setTitle(name);
        ((TextView) findViewById(R.id.file_name)).setText(name);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressText = (TextView) findViewById(R.id.progress_text);
        findViewById(R.id.cancel).setOnClickListener(new FileActivity$2(this));
        bindService(new Intent(this, TransferService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unbindService(connection);
        super.onDestroy();
    }

    public void setTransferService(TransferService txService) {
        this.txService = txService;
    }

    /** Starts the download, once the library's password is given where one is needed. */
    public void onTransferServiceReady() {
        SeafRepo repo = dataManager.getCachedRepoByID(repoID);
        if (repo != null && repo.isEncrypted() && !dataManager.isPasswordGiven(repoID)) {
            PasswordDialog dialog = new PasswordDialog();
            dialog.init(dataManager, repoID, repoName);
            dialog.show(getSupportFragmentManager(), new FileActivity$3(this), "PasswordDialog");
        } else {
            setDownloadTaskId(this, txService.addDownloadTask(account, repoName, repoID, filePath));
        }
    }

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
        a.handler.post(a.poller);
    }

    public static void updateTransferProgress(FileActivity a, DownloadTaskInfo info) {
        String done = Formatter.formatShortFileSize(a, info.finished);
        a.progressBar.setIndeterminate(info.fileSize <= 0);
        if (info.fileSize > 0) {
            a.progressBar.setProgress((int) (info.finished * 100 / info.fileSize));
            done = a.getString(R.string.transferred_of, done, Formatter.formatShortFileSize(a, info.fileSize));
        }
        a.progressText.setText(done);
    }

    public static void onDownloadFailed(FileActivity a, DownloadTaskInfo info) {
        a.progressBar.setVisibility(View.GONE);
        a.progressText.setText(info.err.getMessage());
    }

    /** Hands the downloaded file to an app that views its type, and closes. */
    public static void onDownloadFinished(FileActivity a) {
        if (a.isFinishing()) {
            return;
        }
        File file = a.dataManager.getLocalRepoFile(a.repoName, a.repoID, a.filePath);
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), Utils.getFileMimeType(file.getName())));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(a, R.string.no_app_for_file);
        }
        a.finish();
    }
}
