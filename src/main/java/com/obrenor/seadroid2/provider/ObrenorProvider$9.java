/*
 * Runnable that asks the server for the account's starred files and records in
 * ObrenorProvider.access$500 whether the request returned (true) or threw SeafException (false).
 * It then waits 100 ms and notifies observers of the given URI, whichever way the request ended.
 * The return value of getStarredFiles is not used here.
 */
package com.obrenor.seadroid2.provider;

import android.net.Uri;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.data.DataManager;

public class ObrenorProvider$9
implements Runnable {
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider this$0;
    public final DataManager val$dm;
    public final Uri val$uri;

    public ObrenorProvider$9(ObrenorProvider obrenorProvider, DataManager dataManager, Uri uri) {
        this.this$0 = obrenorProvider;
        this.val$dm = dataManager;
        this.val$uri = uri;
    }

    public void run() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("run.()V", new Object[]{this});
            return;
        }
        try {
            this.val$dm.getStarredFiles();
            ObrenorProvider.access$500(this.this$0).put(this.val$dm.getAccount(), true);
        }
        catch (SeafException seafException) {
            Log.e("ObrenorProvider", "Exception while querying starred files", seafException);
            ObrenorProvider.access$500(this.this$0).put(this.val$dm.getAccount(), false);
        }
        try {
            // An interrupt is swallowed and only ends the pause early, so the notification still
            // follows.
            Thread.sleep(100L);
        }
        catch (InterruptedException interruptedException) {
        }
        this.this$0.getContext().getContentResolver().notifyChange(this.val$uri, null);
    }
}
