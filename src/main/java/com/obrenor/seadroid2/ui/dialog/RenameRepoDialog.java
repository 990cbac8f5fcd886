/*
 * Renames a library to the name the user types; the field starts with the library's current name.
 */
package com.obrenor.seadroid2.ui.dialog;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.SeafException;

/**
 * Asks for a library's new name and renames it.
 */
public class RenameRepoDialog extends InputDialog {
    private DataManager dataManager;
    private String repoID;
    private String repoName;

    public void init(DataManager dataManager, String repoID, String repoName) {
        this.dataManager = dataManager;
        this.repoID = repoID;
        this.repoName = repoName;
    }

    @Override
    protected String getInitialText() {
        return repoName;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.rename_repo);
    }

    @Override
    protected void runTask() throws SeafException {
        dataManager.renameRepo(repoID, inputText);
    }
}
