package com.obrenor.seadroid2.transfer;

import com.obrenor.seadroid2.account.Account;
import com.ps.gosecured.SeafException;

/** What a download task was at the moment it was asked for. */
public class DownloadTaskInfo {
    public final Account account;
    public final TaskState state;
    public final String repoID;
    public final String repoName;
    public final String pathInRepo;
    public final String localFilePath;
    /** The file's size, 0 while it is not known. */
    public final long fileSize;
    public final long finished;
    public final SeafException err;

    public DownloadTaskInfo(Account account, TaskState state, String repoID, String repoName, String pathInRepo,
            String localFilePath, long fileSize, long finished, SeafException err) {
        this.account = account;
        this.state = state;
        this.repoID = repoID;
        this.repoName = repoName;
        this.pathInRepo = pathInRepo;
        this.localFilePath = localFilePath;
        this.fileSize = fileSize;
        this.finished = finished;
        this.err = err;
    }
}
