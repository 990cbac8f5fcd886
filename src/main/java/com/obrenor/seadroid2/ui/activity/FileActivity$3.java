package com.obrenor.seadroid2.ui.activity;

import com.obrenor.seadroid2.ui.dialog.TaskDialog;

public class FileActivity$3 extends TaskDialog.TaskDialogListener {
    public final FileActivity activity;

    public FileActivity$3(FileActivity activity) {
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
