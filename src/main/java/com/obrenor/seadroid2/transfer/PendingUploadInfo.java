/*
 * Carries the six values of one upload, fixed at construction, matching the target folder, local
 * path and flags that TransferService.addTaskToUploadQue takes apart from the account.
 */
package com.obrenor.seadroid2.transfer;

/** An upload asked for while the transfer service was not bound yet. */
public class PendingUploadInfo {
    public final String repoID;
    public final String repoName;
    public final String targetDir;
    public final String localFilePath;
    public final boolean isUpdate;
    public final boolean isCopyToLocal;

    public PendingUploadInfo(String repoID, String repoName, String targetDir, String localFilePath,
            boolean isUpdate, boolean isCopyToLocal) {
        this.repoID = repoID;
        this.repoName = repoName;
        this.targetDir = targetDir;
        this.localFilePath = localFilePath;
        this.isUpdate = isUpdate;
        this.isCopyToLocal = isCopyToLocal;
    }
}
