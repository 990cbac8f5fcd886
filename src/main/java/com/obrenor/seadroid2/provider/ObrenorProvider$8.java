/*
 * Runnable that refreshes one directory listing from the server for a repo id and path. It stores
 * true in ObrenorProvider.access$500 under the account if the request returns and false if it
 * throws SeafException. After a 100 ms pause it notifies observers of the URI, so a listener
 * learns that the listing was re-read and can check the stored flag.
 */
package com.obrenor.seadroid2.provider;

import android.net.Uri;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.data.DataManager;

public class ObrenorProvider$8
implements Runnable {
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider this$0;
    public final DataManager val$dm;
    public final String val$repoId;
    public final String val$path;
    public final Uri val$uri;

    public ObrenorProvider$8(ObrenorProvider obrenorProvider, DataManager dataManager, String repoId, String path, Uri uri) {
        this.this$0 = obrenorProvider;
        this.val$dm = dataManager;
        this.val$repoId = repoId;
        this.val$path = path;
        this.val$uri = uri;
    }

    public void run() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("run.()V", new Object[]{this});
            return;
        }
        try {
            this.val$dm.getDirentsFromServer(this.val$repoId, this.val$path);
            // Reached only when getDirentsFromServer returns normally; a SeafException skips this
            // put and runs the catch instead.
            ObrenorProvider.access$500(this.this$0).put(this.val$dm.getAccount(), true);
        }
        catch (SeafException seafException) {
            Log.e("ObrenorProvider", "Exception while querying dirents", seafException);
            ObrenorProvider.access$500(this.this$0).put(this.val$dm.getAccount(), false);
        }
        try {
            // An interrupt only shortens this 100 ms wait; the notification below still happens.
            Thread.sleep(100L);
        }
        catch (InterruptedException interruptedException) {
        }
        // Observers are notified after a failure as well, and the null observer argument leaves
        // none of them out.
        this.this$0.getContext().getContentResolver().notifyChange(this.val$uri, null);
    }
}
