/*
 * Refreshes one account's repo list on a background Runnable and records the outcome in
 * ObrenorProvider.access$500 under that account: true if getReposFromServer returns, false if it
 * throws SeafException. Observers of the given URI are then notified in both cases, after a 100 ms
 * pause, so a listener re-queries however the request ended.
 */
package com.obrenor.seadroid2.provider;

import android.net.Uri;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.data.DataManager;

public class ObrenorProvider$10
implements Runnable {
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider this$0;
    public final DataManager val$dm;
    public final Uri val$uri;

    public ObrenorProvider$10(ObrenorProvider obrenorProvider, DataManager dataManager, Uri uri) {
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
            this.val$dm.getReposFromServer();
            ObrenorProvider.access$500(this.this$0).put(this.val$dm.getAccount(), true);
        }
        catch (SeafException seafException) {
            Log.e("ObrenorProvider", "Exception while querying repos", seafException);
            ObrenorProvider.access$500(this.this$0).put(this.val$dm.getAccount(), false);
        }
        try {
            // An interrupt only cuts the 100 ms pause short and is otherwise ignored, so the
            // notification below still goes out.
            Thread.sleep(100L);
        }
        catch (InterruptedException interruptedException) {
        }
        // Passing null as the observer means no registered observer is left out of the
        // notification.
        this.this$0.getContext().getContentResolver().notifyChange(this.val$uri, null);
    }
}
