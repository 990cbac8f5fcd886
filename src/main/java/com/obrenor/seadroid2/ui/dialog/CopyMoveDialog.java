/*
 * Confirms and runs a copy or a move of one file or folder. The source comes from a
 * CopyMoveContext and the destination library and folder from init, which must be called before
 * the dialog is built. TaskDialog then asks this class for its title and message, and calls
 * runTask off the main thread once the user confirms.
 */
package com.obrenor.seadroid2.ui.dialog;

import android.content.Context;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.ui.CopyMoveContext;
import com.ps.gosecured.SeafException;

/**
 * Shows what is copied or moved where, and does it.
 */
public class CopyMoveDialog extends TaskDialog {
    private DataManager dataManager;
    private CopyMoveContext ctx;
    private String dstRepoID;
    private String dstRepoName;
    private String dstDir;

    public void init(DataManager dataManager, CopyMoveContext ctx, String dstRepoID, String dstRepoName, String dstDir) {
        this.dataManager = dataManager;
        this.ctx = ctx;
        this.dstRepoID = dstRepoID;
        this.dstRepoName = dstRepoName;
        this.dstDir = dstDir;
    }

    @Override
    protected String getTitle() {
        return getString(ctx.isCopy() ? R.string.copy : R.string.move);
    }

    @Override
    protected void createFields(Context context) {
        // Each place is shown as the library name followed directly by the folder path: "Photos"
        // and "/2020" give "Photos/2020". isDir picks the folder or the file wording.
        addMessage(context, getString(ctx.isDir ? R.string.copy_move_dir : R.string.copy_move_file, ctx.srcName,
                ctx.srcRepoName + ctx.srcDir, dstRepoName + dstDir));
    }

    @Override
    protected void runTask() throws SeafException {
        // Any operation that is not a copy is run as a move.
        if (ctx.isCopy()) {
            dataManager.copy(ctx.srcRepoID, ctx.srcDir, ctx.srcName, dstRepoID, dstDir);
        } else {
            dataManager.move(ctx.srcRepoID, ctx.srcDir, ctx.srcName, dstRepoID, dstDir);
        }
    }
}
