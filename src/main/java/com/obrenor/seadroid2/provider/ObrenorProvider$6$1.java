/*
 * Runnable that uploads the file held by its parent close listener and then re-reads the listing
 * of that file's parent directory, using the listener's data manager, repo name, repo id and
 * directory.
 */
package com.obrenor.seadroid2.provider;

import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.ps.gosecured.SeafException;

public class ObrenorProvider$6$1
implements Runnable {
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider$6 this$1;

    public ObrenorProvider$6$1(ObrenorProvider$6 listener) {
        this.this$1 = listener;
    }

    public void run() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("run.()V", new Object[]{this});
            return;
        }
        try {
            // The directory refresh on the next line runs only if updateFile returns without
            // throwing SeafException.
            this.this$1.val$dm.updateFile(this.this$1.val$repoName, this.this$1.val$repoID, this.this$1.val$parentDir, this.this$1.val$file.getPath(), null, false);
            this.this$1.val$dm.getDirentsFromServer(this.this$1.val$repoID, this.this$1.val$parentDir);
        }
        catch (SeafException seafException) {
            // A failed upload or refresh is only logged at debug level and is not reported to any
            // caller.
            Log.d("ObrenorProvider", "could not upload file: ", seafException);
        }
    }
}
