/*
 * On each start command the service finds the camera upload account from settings and hands a scan
 * to a single background thread. The scan lists device photos in the chosen folders that
 * PhotoUploadManager has no record of. It then posts back to the main thread to queue them on
 * TransferService, or into pendingUploads while the binding is not up yet. TransferConnection
 * flushes pendingUploads once bound, and UploadReceiver records finished uploads from the transfer
 * service's "uploaded" broadcasts so that later scans skip those photos. The background thread
 * only reads and lists; the fields used for queueing are changed on the main thread.
 */
package com.obrenor.seadroid2.cameraupload;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.common.collect.Lists;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.gallery.ImageManager;
import com.obrenor.seadroid2.transfer.PendingUploadInfo;
import com.obrenor.seadroid2.transfer.TransferService;
import com.obrenor.seadroid2.transfer.UploadTaskInfo;
import com.ps.gosecured.SeafException;
import com.ps.gosecured.SettingsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the photos of the chosen folders of the device to the chosen library folder, each once, through
 * the transfer service. It tells how it goes by a local broadcast of BROADCAST_ACTION with the extra "type".
 */
public class CameraUploadService extends Service {
    public static final String BROADCAST_ACTION = "com.obrenor.seadroid2.cameraupload.CameraUploadService.BROADCAST";

    TransferService transferService;
    /**
     * Uploads found before the transfer service is bound; drained and cleared in
     * TransferConnection.onServiceConnected.
     */
    List<PendingUploadInfo> pendingUploads = new ArrayList<>();
    /**
     * Set by each onStartCommand, and read when queueing and when pendingUploads is flushed.
     */
    Account cameraAccount;
    PhotoUploadManager photoUploadManager;
    private ServiceConnection transferConnection;
    private BroadcastReceiver uploadReceiver;
    /**
     * A single thread, so scans from repeated start commands run one after another, never at the
     * same time; its shutdown in onDestroy is also the flag that post checks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The photos queued while the service runs. */
    private final Set<String> queued = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        photoUploadManager = new PhotoUploadManager(this);
        transferConnection = new TransferConnection(this);
        // Binding is asynchronous, so transferService stays null until onServiceConnected runs,
        // and scans that finish before then go to pendingUploads.
        bindService(new Intent(this, TransferService.class), transferConnection, BIND_AUTO_CREATE);
        uploadReceiver = new UploadReceiver(this);
        // Receives the transfer service's broadcasts; UploadReceiver acts only on those whose
        // "type" extra is "uploaded".
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, new IntentFilter(TransferService.BROADCAST_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SettingsManager settings = SettingsManager.instance();
        // Reset so that a changed setting or a signed-out account stops the service instead of
        // reusing the account from an earlier start.
        cameraAccount = null;
        // An account whose token is null or empty is skipped even when its email and server match.
        for (Account account : new AccountManager(this).getAccountList()) {
            if (account.getEmail().equals(settings.getCameraUploadAccountEmail())
                    && account.getServer().equals(settings.getCameraUploadAccountServer()) && account.hasValidToken()) {
                cameraAccount = account;
            }
        }
        String repoName = settings.getCameraUploadRepoName();
        // Without a signed-in camera account or a chosen library there is nothing to upload, so
        // the service stops and asks not to be restarted.
        if (cameraAccount == null || repoName == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The scan's server calls use this local copy; the field itself is read again on the main
        // thread when queueing.
        Account account = cameraAccount;
        String repoID = settings.getCameraUploadRepoID();
        String dir = settings.getCameraUploadDir();
        Set<String> localDirs = settings.getCameraUploadLocalDirs();
        // Settings are read here on the main thread and passed in, so the scan works on one
        // snapshot; START_STICKY lets the system restart the service after killing it.
        executor.execute(() -> scan(account, repoID, repoName, dir, localDirs));
        return START_STICKY;
    }

    /** Queues the photos of the folders that were not uploaded yet, once the library is found. */
    private void scan(Account account, String repoID, String repoName, String dir, Set<String> localDirs) {
        DataManager dataManager = new DataManager(account);
        try {
            // Reloads the library list, and with it DataManager's reposCache, so the id check
            // below sees the server's current libraries; if this throws, the scan ends quietly and
            // the service keeps running.
            dataManager.getReposFromServer();
        } catch (SeafException e) {
            return;
        }
        // The chosen library is not among this account's libraries, so listeners are told and the
        // service stops.
        if (dataManager.getCachedRepoByID(repoID) == null) {
            post(() -> {
                broadcast("cameraUploadLibarayNotFound");
                stopSelf();
            });
            return;
        }
        List<String> photos = new ArrayList<>();
        for (String path : ImageManager.getImagePaths(getContentResolver(),
                new ImageManager.ImageListParam(ImageManager.SORT_ASCENDING))) {
            File photo = new File(path);
            // Only photos directly in a ticked folder count, not those in subfolders. The record
            // is looked up by "/" plus the file name, e.g. "/sdcard/DCIM/Camera/a.jpg" is checked
            // as "/a.jpg", the same form UploadReceiver records.
            if (localDirs.contains(photo.getParent()) && !photoUploadManager.isPhotoUploaded(repoID, "/" + photo.getName())) {
                photos.add(path);
            }
        }
        post(() -> {
            broadcast("cameraUploadServiceStarted");
            for (String path : photos) {
                // Set.add returns false for a path already queued since the service started, so a
                // rescan while an upload is still running does not queue it twice.
                if (!queued.add(path)) {
                    continue;
                }
                if (transferService != null) {
                    // The two false flags are isUpdate and isCopyToLocal, in the order that the
                    // flush in TransferConnection passes PendingUploadInfo's fields.
                    transferService.addTaskToUploadQue(cameraAccount, repoID, repoName, dir, path, false, false);
                } else {
                    pendingUploads.add(new PendingUploadInfo(repoID, repoName, dir, path, false, false));
                }
            }
        });
    }

    /** Runs the work on the main thread, unless the service has been destroyed by then. */
    private void post(Runnable work) {
        mainHandler.post(() -> {
            // shutdownNow in onDestroy runs on the main thread before any work posted after it, so
            // this check drops scan results that arrive once the service is gone.
            if (!executor.isShutdown()) {
                work.run();
            }
        });
    }

    private void broadcast(String type) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BROADCAST_ACTION).putExtra("type", type));
    }

    @Override
    public void onDestroy() {
        // Interrupts a running scan; anything it still posts is dropped by post.
        executor.shutdownNow();
        unbindService(transferConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        photoUploadManager.close();
        // Sent after this service's own receiver is unregistered, for the other listeners of
        // BROADCAST_ACTION.
        broadcast("cameraUploadServiceStopped");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused.
        return null;
    }

    /**
     * Binder with the upload background service
     */
    private static class TransferConnection implements ServiceConnection {

        public final CameraUploadService cameraUploadService;

        public TransferConnection(CameraUploadService cameraUploadService) {
            this.cameraUploadService = cameraUploadService;
        }

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Only valid for the local TransferService binder.
            TransferService.TransferBinder binder = (TransferService.TransferBinder) service;
            cameraUploadService.transferService = binder.getService();
            // upload pending tasks
            for (PendingUploadInfo info : cameraUploadService.pendingUploads) {
                // Flush uploads queued before the service was bound, all under the camera account.
                cameraUploadService.transferService.addTaskToUploadQue(cameraUploadService.cameraAccount, info.repoID, info.repoName,
                        info.targetDir, info.localFilePath, info.isUpdate, info.isCopyToLocal);
            }
            // Cleared so a reconnect does not queue them twice.
            cameraUploadService.pendingUploads.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The upload receiver ignores broadcasts while this is null.
            cameraUploadService.transferService = null;
        }
    }

    /**
     * Observing local upload information changes
     */
    private static class UploadReceiver extends BroadcastReceiver {

        public final CameraUploadService cameraUploadService;

        /** The photos whose upload was recorded, so that a repeated broadcast records nothing more. */
        private final List<String> localFilePaths = Lists.newArrayList();

        public UploadReceiver(CameraUploadService cameraUploadService) {
            this.cameraUploadService = cameraUploadService;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a bound service there is no task info to look up, so the broadcast is dropped.
            if(cameraUploadService.transferService == null) return;
            String type = intent.getStringExtra("type");
            // Broadcasts without a type are ignored.
            if(type == null) return;
            if(type.equals("uploaded")){
                // A missing taskID reads as 0.
                int taskID = intent.getIntExtra("taskID", 0);
                // The task is looked up by id in the transfer service; a null result means no such
                // task, and the broadcast is dropped.
                UploadTaskInfo uploadInfo = cameraUploadService.transferService.getUploadTaskInfo(taskID);
                if(uploadInfo != null){
                    if(localFilePaths.contains(uploadInfo.localFilePath)) return;
                    // Passes the file name with its leading slash, e.g. "/sdcard/DCIM/a.jpg" gives
                    // "/a.jpg".
                    cameraUploadService.photoUploadManager.onPhotoUploadSuccess(uploadInfo.repoName,
                            uploadInfo.repoID,
                            uploadInfo.localFilePath.substring(uploadInfo.localFilePath.lastIndexOf("/")));
                    localFilePaths.add(uploadInfo.localFilePath);
                }
            }
        }
    }
}
