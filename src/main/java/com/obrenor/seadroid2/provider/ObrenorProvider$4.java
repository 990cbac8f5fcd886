/*
 * Cancellation listener for a thumbnail download: when the signal fires it cancels the Future
 * doing the work and closes val$pair[1] quietly.
 */
package com.obrenor.seadroid2.provider;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;

import java.util.concurrent.Future;

import org.apache.commons.io.IOUtils;

public class ObrenorProvider$4
implements CancellationSignal.OnCancelListener {
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider this$0;
    public final Future val$future;
    public final ParcelFileDescriptor[] val$pair;

    public ObrenorProvider$4(ObrenorProvider obrenorProvider, Future future, ParcelFileDescriptor[] pair) {
        this.this$0 = obrenorProvider;
        this.val$future = future;
        this.val$pair = pair;
    }

    @Override
    public void onCancel() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onCancel.()V", new Object[]{this});
            return;
        }
        Log.d("ObrenorProvider", "openDocumentThumbnail() cancelling download");
        // cancel(true) may interrupt a running task but does not close the descriptor, hence the
        // explicit close below.
        this.val$future.cancel(true);
        // Any IOException from the close is swallowed, so this listener never throws on cancel.
        IOUtils.closeQuietly(this.val$pair[1]);
    }
}
