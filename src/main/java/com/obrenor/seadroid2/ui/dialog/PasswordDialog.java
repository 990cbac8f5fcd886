/*
 * Asks for an encrypted library's password in a masked field and hands it, untrimmed, to the data
 * manager together with that library's id.
 */
package com.obrenor.seadroid2.ui.dialog;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.SeafException;

/**
 * Asks for the password of an encrypted library and gives it to the server.
 */
public class PasswordDialog extends InputDialog {
    private DataManager dataManager;
    private String repoID;
    private String repoName;

    public void init(DataManager dataManager, String repoID, String repoName) {
        this.dataManager = dataManager;
        this.repoID = repoID;
        this.repoName = repoName;
    }

    /**
     * Makes InputDialog use a masked field with the password hint and error text, and turns off
     * trimming.
     */
    @Override
    protected boolean isPassword() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.repo_password_title, repoName);
    }

    @Override
    protected void runTask() throws SeafException {
        dataManager.setPassword(repoID, inputText);
    }
}
