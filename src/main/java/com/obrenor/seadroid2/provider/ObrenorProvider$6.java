/*
 * Close listener for a descriptor opened on a repo file. When the descriptor closes, it logs the
 * repo, path, directory and close error. For any mode other than exactly "r", and only after a
 * clean close, it schedules ObrenorProvider$6$1 on the executor from ObrenorProvider.access$400,
 * so the upload runs off the closing thread. That Runnable reads this listener's fields through
 * its this$1 reference.
 */
package com.obrenor.seadroid2.provider;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.data.DataManager;

import java.io.File;
import java.io.IOException;

public class ObrenorProvider$6
implements ParcelFileDescriptor.OnCloseListener {
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider this$0;
    public final String val$repoID;
    public final File val$file;
    public final String val$parentDir;
    public final String val$mode;
    public final DataManager val$dm;
    public final String val$repoName;

    public ObrenorProvider$6(ObrenorProvider obrenorProvider, String repoID, File file, String parentDir, String mode, DataManager dataManager, String repoName) {
        this.this$0 = obrenorProvider;
        this.val$repoID = repoID;
        this.val$file = file;
        this.val$parentDir = parentDir;
        this.val$mode = mode;
        this.val$dm = dataManager;
        this.val$repoName = repoName;
    }

    @Override
    public void onClose(IOException iOException) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onClose.(Ljava/io/IOException;)V", new Object[]{this, iOException});
            return;
        }
        Log.d("ObrenorProvider", "uploading file: " + this.val$repoID + "; " + this.val$file.getPath() + "; " + this.val$parentDir + "; e=" + iOException);
        // The mode test is an exact string compare: "r" skips the upload while "rw", "w" or "wt"
        // trigger it. A non-null IOException also skips it, so a close that failed never uploads.
        if (!this.val$mode.equals("r") && iOException == null) {
            ObrenorProvider.access$400(this.this$0).execute(new ObrenorProvider$6$1(this));
        }
    }
}
