package com.obrenor.seadroid2.cameraupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.collect.Lists;
import com.obrenor.seadroid2.transfer.UploadTaskInfo;

import java.util.List;

/**
 * Observing local upload information changes
 */
public class CameraUploadService$2 extends BroadcastReceiver {

    public final CameraUploadService cameraUploadService;

    /** The photos whose upload was recorded, so that a repeated broadcast records nothing more. */
    private final List<String> localFilePaths = Lists.newArrayList();

    public CameraUploadService$2(CameraUploadService cameraUploadService) {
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
