/*
 * ProgressMonitor that discards progress updates and reports cancellation from an optional
 * CancellationSignal.
 */
package com.obrenor.seadroid2.provider;

import android.os.CancellationSignal;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.data.ProgressMonitor;

public final class ObrenorProvider$7
implements ProgressMonitor {
    public static transient volatile IncrementalChange $change;

    public final CancellationSignal val$signal;

    public ObrenorProvider$7(CancellationSignal cancellationSignal) {
        this.val$signal = cancellationSignal;
    }

    @Override
    public void onProgressNotify(long total) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onProgressNotify.(J)V", new Object[]{this, total});
            return;
        }
    }

    @Override
    public boolean isCancelled() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (Boolean)incrementalChange._access$dispatch("isCancelled.()Z", new Object[]{this});
        }
        // With a null signal the work cannot be cancelled through this monitor, so false is
        // returned.
        if (this.val$signal != null) {
            return this.val$signal.isCanceled();
        }
        return false;
    }
}
