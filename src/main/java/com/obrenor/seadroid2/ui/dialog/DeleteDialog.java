/*
 * Confirms and performs the deletion of one file or folder in a library; TaskDialog runs the
 * delete off the main thread once the user presses OK.
 */
package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.SeafException;

/**
 * Asks whether to delete a file or folder, and deletes it.
 */
public class DeleteDialog extends TaskDialog {
    private DataManager dataManager;
    private String repoID;
    private String path;
    private boolean isDir;

    public void init(DataManager dataManager, String repoID, String path, boolean isDir) {
        this.dataManager = dataManager;
        this.repoID = repoID;
        this.path = path;
        this.isDir = isDir;
    }

    @Override
    protected String getTitle() {
        return getString(isDir ? R.string.delete_dir : R.string.delete_file);
    }

    @Override
    protected void createFields(Context context) {
        // Only the last path segment is named, so "/docs/a.txt" gives "a.txt". A path with no '/'
        // is used whole, because lastIndexOf returns -1 and the substring starts at 0.
        addMessage(context, getString(R.string.delete_confirm, path.substring(path.lastIndexOf('/') + 1)));
    }

    @Override
    protected void runTask() throws SeafException {
        // The same isDir flag that chose the title is passed on unchanged.
        dataManager.delete(repoID, path, isDir);
    }
}
