/*
 * Cancellation listener that cancels the Future it was built with when the caller's
 * CancellationSignal fires.
 */
package com.obrenor.seadroid2.provider;

import android.os.CancellationSignal;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;

import java.util.concurrent.Future;

public class ObrenorProvider$2
implements CancellationSignal.OnCancelListener {
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider this$0;
    public final Future val$future;

    public ObrenorProvider$2(ObrenorProvider obrenorProvider, Future future) {
        this.this$0 = obrenorProvider;
        this.val$future = future;
    }

    @Override
    public void onCancel() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onCancel.()V", new Object[]{this});
            return;
        }
        Log.d("ObrenorProvider", "openDocument cancelling download");
        // Passing true lets the worker thread be interrupted if the task is already running, not
        // only stopped before it starts; a task that has already completed is unaffected.
        this.val$future.cancel(true);
    }
}
