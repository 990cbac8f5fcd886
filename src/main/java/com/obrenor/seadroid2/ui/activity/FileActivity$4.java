package com.obrenor.seadroid2.ui.activity;

import android.util.Log;

import com.obrenor.seadroid2.transfer.DownloadTaskInfo;
import com.obrenor.seadroid2.transfer.TaskState;

public class FileActivity$4 implements Runnable {
    public final FileActivity activity;

    public FileActivity$4(FileActivity activity) {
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
            Log.d("FileActivity", "timer post refresh signal " + System.currentTimeMillis());
        }
        // The task reposts itself after every state, including FINISHED, FAILED and CANCELLED.
        FileActivity.getHandler(activity).postDelayed(this, 1000);
    }
};
