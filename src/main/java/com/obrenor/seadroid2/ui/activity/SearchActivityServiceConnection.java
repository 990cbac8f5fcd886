/*
 * Keeps a SearchActivity's transferService field in step with the bound TransferService. On
 * connect it unwraps the binder into the service and stores it in the activity, and on disconnect
 * it clears the field. Each method and the constructor first checks the static $change hook and,
 * if it is set, hands its arguments to it instead of running its own body.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.transfer.TransferService;

public class SearchActivityServiceConnection implements ServiceConnection {
    // Instant Run hook; when set, calls are redirected to the patched implementation
    public static transient volatile IncrementalChange $change;
    /**
     * The activity whose transferService field this connection writes. It is set once, in the
     * constructor.
     */
    public final SearchActivity activity;

    public void onServiceConnected(ComponentName className, IBinder service) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{this, className, service});
        } else {
            // The cast assumes the bound service returns a TransferService.TransferBinder. Any
            // other binder type throws ClassCastException.
            activity.transferService = ((TransferService.TransferBinder) service).getService();
            Log.d("SearchActivity", "bind TransferService");
        }
    }

    public void onServiceDisconnected(ComponentName className) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{this, className});
        } else {
            // The activity then sees null until the next connect.
            activity.transferService = null;
        }
    }

    public SearchActivityServiceConnection(SearchActivity activity) {
        IncrementalChange change = $change;
        // The field is assigned before any dispatch, so it is set even when the hook takes over
        // construction.
        this.activity = activity;
        SearchActivity target = activity;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = activity;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/SearchActivity;)Ljava/lang/Object;", args);
            // The hook may replace args[1], and target passes whatever it left there on to the
            // init$body dispatch.
            target = (SearchActivity) args[1];
        }

        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/SearchActivity$1;Lcom/obrenor/seadroid2/ui/activity/SearchActivity;)V", new Object[]{this, target});
        }
    }
}
