package com.obrenor.seadroid2.ui;

import com.obrenor.seadroid2.util.Utils;

/**
 * Where the browser is: the library (none for the list of libraries) and the folder in it.
 */
public class NavContext {
    private String repoID;
    private String repoName;
    private String dirPath;

    public void setRepo(String repoID, String repoName) {
        this.repoID = repoID;
        this.repoName = repoName;
        this.dirPath = "/";
    }

    public void clear() {
        repoID = null;
        repoName = null;
        dirPath = null;
    }

    public void setDir(String path) {
        dirPath = path;
    }

    public boolean inRepo() {
        return repoID != null;
    }

    public boolean isRepoRoot() {
        return "/".equals(dirPath);
    }

    public String getRepoID() {
        return repoID;
    }

    public String getRepoName() {
        return repoName;
    }

    public String getDirPath() {
        return dirPath;
    }

    /** The folder above the current one. */
    public String getParentPath() {
        return Utils.getParentPath(dirPath);
    }
}
