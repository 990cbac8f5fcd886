/*
 * Cursor over the given column names whose extras tell its reader whether loading is still under
 * way and whether the server could be reached.
 */
package com.obrenor.seadroid2.provider;

import android.database.MatrixCursor;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;

public final class ObrenorProvider$5
extends MatrixCursor {
    public static transient volatile IncrementalChange $change;

    public final boolean val$extraLoading;
    public final boolean val$isReachable;

    public ObrenorProvider$5(String[] columnNames, boolean extraLoading, boolean isReachable) {
        super(columnNames);
        this.val$extraLoading = extraLoading;
        this.val$isReachable = isReachable;
    }

    /**
     * A fresh Bundle is built on each call. "loading" is always set from val$extraLoading, and
     * "error" is added only when both flags are false. For example, extraLoading=false with
     * isReachable=false gives loading=false plus the error text, while extraLoading=true leaves
     * out the error even if the server was unreachable.
     */
    public Bundle getExtras() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (Bundle)incrementalChange._access$dispatch("getExtras.()Landroid/os/Bundle;", new Object[]{this});
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("loading", this.val$extraLoading);
        if (!(this.val$extraLoading || this.val$isReachable)) {
            bundle.putString("error", "Could not connect with server");
        }
        return bundle;
    }
}
