package com.obrenor.seadroid2.cameraupload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obrenor.seadroid2.transfer.PendingUploadInfo;
import com.obrenor.seadroid2.transfer.TransferService;

/**
 * Binder with the upload background service
 */
public class CameraUploadService$1 implements ServiceConnection {

    public final CameraUploadService cameraUploadService;

    public CameraUploadService$1(CameraUploadService cameraUploadService) {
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
