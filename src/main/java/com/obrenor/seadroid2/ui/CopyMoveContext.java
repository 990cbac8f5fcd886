package com.obrenor.seadroid2.ui;

/**
 * A copy or move of one file or folder, kept while the user chooses where it goes.
 */
public class CopyMoveContext {
    public static final int OP_COPY = 1;
    public static final int OP_MOVE = 2;

    public final String srcRepoID;
    public final String srcRepoName;
    public final String srcDir;
    public final String srcName;
    public final boolean isDir;
    public final int op;

    public CopyMoveContext(String srcRepoID, String srcRepoName, String srcDir, String srcName, boolean isDir, int op) {
        this.srcRepoID = srcRepoID;
        this.srcRepoName = srcRepoName;
        this.srcDir = srcDir;
        this.srcName = srcName;
        this.isDir = isDir;
        this.op = op;
    }

    public boolean isCopy() {
        return op == OP_COPY;
    }

    public boolean isMove() {
        return op == OP_MOVE;
    }
}
