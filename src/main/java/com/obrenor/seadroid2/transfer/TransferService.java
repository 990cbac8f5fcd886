/*
 * Queues file downloads and uploads as tasks on one worker thread, so they run one at a time in
 * the order they were added, and keeps every task in a list for lookups. Each add method builds a
 * task, which takes the next id, stores it and hands it to the executor. The task's run moves it
 * from INIT to TRANSFERRING to an end state, with DataManager doing the transfer and reporting
 * bytes through onProgressNotify. Callers read snapshots by id, or counts and byte totals by
 * folder, under the service lock. An ended state never changes again, which is what keeps a
 * cancelled task from announcing an end.
 */
package com.obrenor.seadroid2.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.ProgressMonitor;
import com.obrenor.seadroid2.data.SeafDirent;
import com.obrenor.seadroid2.util.Utils;
import com.ps.gosecured.SeafException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads and uploads one after another off the main thread. Each finished download, and each upload
 * that finishes or fails, is announced by a local broadcast of BROADCAST_ACTION with the extras "type" and
 * "taskID".
 */
public class TransferService extends Service {
    public static final String BROADCAST_ACTION = "com.obrenor.seadroid2.transfer.TransferService.BROADCAST";

    /**
     * getService returns this same object, so bound clients call the service's methods directly.
     */
    private final IBinder binder = new TransferBinder();
    /**
     * One thread only: tasks run one at a time in submission order, with downloads and uploads
     * mixed in one queue.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Tasks are only ever added, so ended tasks stay findable by id and by folder for the
     * service's life.
     */
    private final List<DownloadTask> downloads = new ArrayList<>();
    private final List<UploadTask> uploads = new ArrayList<>();
    /**
     * Last id given out. Task's field initializer pre-increments it, so ids start at 1 and are
     * shared by downloads and uploads; tasks are built only inside the synchronized add methods.
     */
    private int lastTaskID;

    public class TransferBinder extends Binder {
        public TransferService getService() {
            return TransferService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Interrupts the running task and drops the queued ones, which then keep state INIT in the
        // lists.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Returns the id at once; the download itself happens later on the worker thread.
     */
    public synchronized int addDownloadTask(Account account, String repoName, String repoID, String path) {
        DownloadTask task = new DownloadTask(account, repoName, repoID, path);
        downloads.add(task);
        executor.execute(task);
        return task.taskID;
    }

    public synchronized int addTaskToUploadQue(Account account, String repoID, String repoName, String targetDir,
            String localPath, boolean isUpdate, boolean isCopyToLocal) {
        UploadTask task = new UploadTask(account, repoID, repoName, targetDir, localPath, isUpdate, isCopyToLocal);
        uploads.add(task);
        executor.execute(task);
        return task.taskID;
    }

    /**
     * An unknown id does nothing, and an ended task is left as it is. A queued task then returns
     * at the start of run. A running one reports true from isCancelled and cannot replace
     * CANCELLED with its end, so no broadcast follows.
     */
    public synchronized void cancelDownloadTask(int taskID) {
        for (DownloadTask task : downloads) {
            if (task.taskID == taskID) {
                task.setState(TaskState.CANCELLED);
            }
        }
    }

    /** The task's state now, or null for an id the service does not know. */
    public synchronized DownloadTaskInfo getDownloadTaskInfo(int taskID) {
        for (DownloadTask task : downloads) {
            if (task.taskID == taskID) {
                return task.getInfo();
            }
        }
        return null;
    }

    /**
     * Works like getDownloadTaskInfo for uploads: a fresh snapshot, or null for an unknown id.
     */
    public synchronized UploadTaskInfo getUploadTaskInfo(int taskID) {
        for (UploadTask task : uploads) {
            if (task.taskID == taskID) {
                return task.getInfo();
            }
        }
        return null;
    }

    /** The downloads, of any state, of the folder's files. */
    public synchronized List<DownloadTaskInfo> getDownloadTaskInfosByPath(String repoID, String dir) {
        List<DownloadTaskInfo> infos = new ArrayList<>();
        for (DownloadTask task : downloads) {
            if (task.isIn(repoID, dir)) {
                infos.add(task.getInfo());
            }
        }
        return infos;
    }

    public synchronized int getDownloadingFileCountByPath(String repoID, String dir) {
        return (int) runningIn(downloads, repoID, dir, false);
    }

    /** The bytes that the folder's running downloads have brought so far. */
    public synchronized long getDownloadedSizeByPath(String repoID, String dir) {
        return runningIn(downloads, repoID, dir, true);
    }

    /**
     * For uploads, dir is compared with the upload's target folder.
     */
    public synchronized int getUploadingFileCountByPath(String repoID, String dir) {
        return (int) runningIn(uploads, repoID, dir, false);
    }

    public synchronized long getUploadedSizeByPath(String repoID, String dir) {
        return runningIn(uploads, repoID, dir, true);
    }

    /** The count, or the bytes moved so far, of the folder's tasks that have not ended. */
    private static long runningIn(List<? extends Task> tasks, String repoID, String dir, boolean bytes) {
        // Example: in one folder, a TRANSFERRING task with finished 300, an INIT task with
        // finished 0 and a FINISHED task give a count of 2 and a byte total of 300. Ended tasks
        // are skipped, so their bytes drop out of the total.
        long sum = 0;
        for (Task task : tasks) {
            if (task.isIn(repoID, dir) && (task.state == TaskState.INIT || task.state == TaskState.TRANSFERRING)) {
                sum += bytes ? task.finished : 1;
            }
        }
        return sum;
    }

    /**
     * The life cycle both task kinds share: id, state, progress and error. The subclass supplies
     * its folder, the transfer itself and which end gets broadcast. The task is handed to
     * DataManager as its ProgressMonitor.
     */
    private abstract class Task implements Runnable, ProgressMonitor {
        final int taskID = ++lastTaskID;
        final Account account;
        final String repoID;
        final String repoName;
        /**
         * Volatile because the worker thread writes it while callers read it under the service
         * lock, not under the task's lock.
         */
        volatile TaskState state = TaskState.INIT;
        /**
         * Latest byte count from onProgressNotify; it is 0 until the first report.
         */
        volatile long finished;
        volatile SeafException err;

        Task(Account account, String repoID, String repoName) {
            this.account = account;
            this.repoID = repoID;
            this.repoName = repoName;
        }

        abstract String getParentDir();

        abstract void transfer(DataManager dm) throws SeafException;

        /** The broadcast's type for the end the task came to, or null for none. */
        abstract String endType(TaskState end);

        /**
         * Both the library id and the parent folder must match exactly.
         */
        boolean isIn(String repoID, String dir) {
            return this.repoID.equals(repoID) && getParentDir().equals(dir);
        }

        /** Moves to the state unless the task has ended already. */
        synchronized boolean setState(TaskState to) {
            // FINISHED, CANCELLED and FAILED are final: once one is set, every later call returns
            // false. Synchronized so that a cancel and the worker's end cannot both succeed.
            if (state != TaskState.INIT && state != TaskState.TRANSFERRING) {
                return false;
            }
            state = to;
            return true;
        }

        @Override
        public void run() {
            // Fails only if the task was cancelled while queued; it then ends without a transfer
            // or a broadcast.
            if (!setState(TaskState.TRANSFERRING)) {
                return;
            }
            TaskState end = TaskState.FINISHED;
            try {
                // A new DataManager is made for each run. A SeafException becomes FAILED, with the
                // error kept for getInfo.
                transfer(new DataManager(account));
            } catch (SeafException e) {
                err = e;
                end = TaskState.FAILED;
            }
            String type = endType(end);
            // setState runs even when type is null, so the state still ends. It fails if a cancel
            // came during the transfer, and then nothing is sent. Example: a failed download gets
            // FAILED with no broadcast, while a failed upload broadcasts uploadFailed.
            if (setState(end) && type != null) {
                LocalBroadcastManager.getInstance(TransferService.this).sendBroadcast(
                        new Intent(BROADCAST_ACTION).putExtra("type", type).putExtra("taskID", taskID));
            }
        }

        @Override
        public void onProgressNotify(long total) {
            // Stores the bytes moved so far, which runningIn sums and DownloadTaskInfo reports as
            // finished.
            finished = total;
        }

        @Override
        public boolean isCancelled() {
            return state == TaskState.CANCELLED;
        }
    }

    private class DownloadTask extends Task {
        final String pathInRepo;
        final String localFilePath;
        volatile long totalSize;

        DownloadTask(Account account, String repoName, String repoID, String pathInRepo) {
            super(account, repoID, repoName);
            this.pathInRepo = pathInRepo;
            // Resolved here so that snapshots carry the local path even before the task runs.
            this.localFilePath = new DataManager(account).getLocalRepoFile(repoName, repoID, pathInRepo).getPath();
        }

        @Override
        String getParentDir() {
            return Utils.getParentPath(pathInRepo);
        }

        @Override
        void transfer(DataManager dm) throws SeafException {
            // Takes a size from the cached listing of the parent folder, matched on the last path
            // segment, so a total is known while downloading. If there is no listing or no match,
            // the size stays 0.
            List<SeafDirent> dirents = dm.getDirentsFromCache(repoID, getParentDir());
            for (SeafDirent dirent : dirents != null ? dirents : new ArrayList<SeafDirent>()) {
                if (pathInRepo.endsWith("/" + dirent.name)) {
                    totalSize = dirent.size;
                }
            }
            // After the download, the local file's length replaces the listed size.
            totalSize = dm.getFile(repoName, repoID, pathInRepo, this).length();
        }

        @Override
        String endType(TaskState end) {
            // Only a completed download is broadcast.
            return end == TaskState.FINISHED ? "downloaded" : null;
        }

        DownloadTaskInfo getInfo() {
            return new DownloadTaskInfo(account, state, repoID, repoName, pathInRepo, localFilePath, totalSize, finished,
                    err);
        }
    }

    private class UploadTask extends Task {
        final String parentDir;
        final String localFilePath;
        final boolean isUpdate;
        final boolean isCopyToLocal;

        UploadTask(Account account, String repoID, String repoName, String parentDir, String localFilePath,
                boolean isUpdate, boolean isCopyToLocal) {
            super(account, repoID, repoName);
            this.parentDir = parentDir;
            this.localFilePath = localFilePath;
            this.isUpdate = isUpdate;
            this.isCopyToLocal = isCopyToLocal;
        }

        @Override
        String getParentDir() {
            return parentDir;
        }

        @Override
        void transfer(DataManager dm) throws SeafException {
            // Both calls receive the same folder, local path, monitor and copy flag.
            if (isUpdate) {
                dm.updateFile(repoName, repoID, parentDir, localFilePath, this, isCopyToLocal);
            } else {
                dm.uploadFile(repoName, repoID, parentDir, localFilePath, this, isCopyToLocal);
            }
        }

        @Override
        String endType(TaskState end) {
            // Never null, so every upload that finishes or fails is broadcast unless it was
            // cancelled first.
            return end == TaskState.FINISHED ? "uploaded" : "uploadFailed";
        }

        UploadTaskInfo getInfo() {
            // Carries no byte counts; upload progress is read only through the folder totals.
            return new UploadTaskInfo(account, state, repoID, repoName, parentDir, localFilePath, isUpdate, err);
        }
    }
}
