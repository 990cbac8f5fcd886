package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.SeafException;

/**
 * Asks for a library's new name and renames it.
 */
public class RenameRepoDialog extends TaskDialog {
    private DataManager dataManager;
    private String repoID;
    private String repoName;
    private EditText nameText;
    private String newName;

    public void init(DataManager dataManager, String repoID, String repoName) {
        this.dataManager = dataManager;
        this.repoID = repoID;
        this.repoName = repoName;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.rename_repo);
    }

    @Override
    protected void createFields(Context context) {
        nameText = addField(context, repoName, R.string.name_hint, false);
    }

    @Override
    protected String validate() {
        newName = nameText.getText().toString().trim();
        return newName.isEmpty() ? getString(R.string.err_name_empty) : null;
    }

    @Override
    protected void runTask() throws SeafException {
        dataManager.renameRepo(repoID, newName);
    }
}
