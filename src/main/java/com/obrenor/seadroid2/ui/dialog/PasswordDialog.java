package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.SeafException;

/**
 * Asks for the password of an encrypted library and gives it to the server.
 */
public class PasswordDialog extends TaskDialog {
    private DataManager dataManager;
    private String repoID;
    private String repoName;
    private EditText passwordText;
    private String password;

    public void init(DataManager dataManager, String repoID, String repoName) {
        this.dataManager = dataManager;
        this.repoID = repoID;
        this.repoName = repoName;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.repo_password_title, repoName);
    }

    @Override
    protected void createFields(Context context) {
        passwordText = addField(context, "", R.string.password_hint, true);
    }

    @Override
    protected String validate() {
        password = passwordText.getText().toString();
        return password.isEmpty() ? getString(R.string.err_password_empty) : null;
    }

    @Override
    protected void runTask() throws SeafException {
        dataManager.setPassword(repoID, password);
    }
}
