package com.obrenor.seadroid2.ui.activity;

import android.view.View;

    public class FileActivity$2 implements View.OnClickListener {
        public final FileActivity activity;

        public FileActivity$2(FileActivity activity) {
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
