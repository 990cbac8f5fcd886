package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.SeafException;

/**
 * Asks for the name of a new empty file and creates it.
 */
public class NewFileDialog extends TaskDialog {
    private DataManager dataManager;
    private String repoID;
    private String parentDir;
    private EditText nameText;
    private String newFileName;

    public void init(DataManager dataManager, String repoID, String parentDir) {
        this.dataManager = dataManager;
        this.repoID = repoID;
        this.parentDir = parentDir;
    }

    public String getNewFileName() {
        return newFileName;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.create_new_file);
    }

    @Override
    protected void createFields(Context context) {
        nameText = addField(context, "", R.string.name_hint, false);
    }

    @Override
    protected String validate() {
        newFileName = nameText.getText().toString().trim();
        return newFileName.isEmpty() ? getString(R.string.err_name_empty) : null;
    }

    @Override
    protected void runTask() throws SeafException {
        dataManager.createNewFile(repoID, parentDir, newFileName);
    }
}
