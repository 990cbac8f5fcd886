/*
 * Creates an empty file inside parentDir of the given library, named by the value that InputDialog
 * checked and trimmed.
 */
package com.obrenor.seadroid2.ui.dialog;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.SeafException;

/**
 * Asks for the name of a new empty file and creates it.
 */
public class NewFileDialog extends InputDialog {
    private DataManager dataManager;
    private String repoID;
    private String parentDir;

    public void init(DataManager dataManager, String repoID, String parentDir) {
        this.dataManager = dataManager;
        this.repoID = repoID;
        this.parentDir = parentDir;
    }

    /**
     * Holds the trimmed name from the last OK press, or null before any press; read it after
     * success to learn the new file's name.
     */
    public String getNewFileName() {
        return inputText;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.create_new_file);
    }

    @Override
    protected void runTask() throws SeafException {
        dataManager.createNewFile(repoID, parentDir, inputText);
    }
}
