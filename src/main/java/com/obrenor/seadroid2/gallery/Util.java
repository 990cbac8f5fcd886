/*
 * Runs a job on a worker thread behind a progress dialog and takes the dialog down when the job
 * ends or when the activity is destroyed first. BackgroundJob ties the two paths together: it
 * registers with the activity when it is built, and its cleanup runs through the handler after the
 * job, or at once on destroy.
 */
package com.obrenor.seadroid2.gallery;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

public class Util {
    /** For a view that swallows taps meant for the views under it. */
    public static final View.OnClickListener NULL_ON_CLICK_LISTENER = new Util$1();

    /** Runs the job on its own thread behind a progress dialog, which goes when the job or the activity ends. */
    public static void startBackgroundJob(MonitoredActivity activity, String title, String message, Runnable job, Handler handler) {
        // Indeterminate and not cancelable, so the user waits for the job or leaves the activity.
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
    }

    static class BackgroundJob implements MonitoredActivity.LifeCycleListener, Runnable {
        private final MonitoredActivity activity;
        private final Runnable job;
        private final ProgressDialog dialog;
        private final Handler handler;
        private final Runnable cleanup = new Util$BackgroundJob$1(this);

        BackgroundJob(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
            this.activity = activity;
            this.job = job;
            this.dialog = dialog;
            this.handler = handler;
            // Registered before the thread starts, so a destroy during the job is never missed.
            activity.addLifeCycleListener(this);
        }

        @Override
        public void run() {
            try {
                job.run();
            } finally {
                // Posted rather than run here, so cleanup happens on the handler's thread, even
                // when the job throws.
                handler.post(cleanup);
            }
        }

        @Override
        public void onActivityDestroyed(MonitoredActivity activity) {
            cleanup.run();
            // Drops a cleanup that run has already posted, so it does not run a second time.
            handler.removeCallbacks(cleanup);
        }

        static MonitoredActivity access$000(BackgroundJob j) { return j.activity; }

        static ProgressDialog access$100(BackgroundJob j) { return j.dialog; }
    }
}
