/*
 * Holds a fixed copy of an upload task's account, state, target folder, local path, update flag
 * and error, built by the task's getInfo. err stays null unless the transfer threw a
 * SeafException.
 */
package com.obrenor.seadroid2.transfer;

import com.obrenor.seadroid2.account.Account;
import com.ps.gosecured.SeafException;

/** What an upload task was at the moment it was asked for. */
public class UploadTaskInfo {
    public final Account account;
    public final TaskState state;
    public final String repoID;
    public final String repoName;
    public final String parentDir;
    public final String localFilePath;
    public final boolean isUpdate;
    public final SeafException err;

    public UploadTaskInfo(Account account, TaskState state, String repoID, String repoName, String parentDir,
            String localFilePath, boolean isUpdate, SeafException err) {
        this.account = account;
        this.state = state;
        this.repoID = repoID;
        this.repoName = repoName;
        this.parentDir = parentDir;
        this.localFilePath = localFilePath;
        this.isUpdate = isUpdate;
        this.err = err;
    }
}
