/*
 * Service connection that links the activity to its TransferService. On connect it stores the
 * bound service in the activity's txService field, moves every queued PendingUploadInfo from the
 * activity's collection into the service's upload queue, and empties that collection. On
 * disconnect it sets txService back to null. Each method defers to the static $change hook when it
 * is set, and access$super with the super$ helpers reaches Object's own methods for forwarded
 * code.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.transfer.PendingUploadInfo;
import com.obrenor.seadroid2.transfer.TransferService;

public class BrowserActivity$2 implements ServiceConnection {
    /**
     * When non-null, every method here forwards its call to this hook by signature string and
     * skips its own body.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Activity whose txService field this connection sets and clears.
     */
    public final BrowserActivity this$0;

    /**
     * The activity reference is stored before the hook check. If a hook exists, init$args may
     * rewrite the argument array, and init$body then receives the possibly replaced activity,
     * while this$0 keeps the one first passed.
     */
    public BrowserActivity$2(BrowserActivity browserActivity) {
        IncrementalChange change = $change;
        this.this$0 = browserActivity;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = browserActivity;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)Ljava/lang/Object;", args);
            browserActivity = (BrowserActivity) args[1];
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$2;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)V", new Object[]{this, browserActivity});
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{this, componentName, iBinder});
        } else {
            // The binder is cast to TransferService.TransferBinder, so a binder of any other type
            // throws ClassCastException here. txService must be set before the loop below, because
            // the loop queues each upload through it.
            this.this$0.txService = ((TransferService.TransferBinder) iBinder).getService();
            Log.d("BrowserActivity", "bind TransferService");
            // hand over uploads queued while the service was not bound
            for (PendingUploadInfo pendingUploadInfo : BrowserActivity.access$700(this.this$0)) {
                // Each entry supplies its repo ID, repo name, target directory, local file path
                // and the isUpdate and isCopyToLocal flags, with the value from access$400 passed
                // first.
                this.this$0.txService.addTaskToUploadQue(BrowserActivity.access$400(this.this$0), pendingUploadInfo.repoID, pendingUploadInfo.repoName, pendingUploadInfo.targetDir, pendingUploadInfo.localFilePath, pendingUploadInfo.isUpdate, pendingUploadInfo.isCopyToLocal);
            }
            // Emptying the collection after the loop means a later reconnect will not queue the
            // same uploads a second time.
            BrowserActivity.access$700(this.this$0).clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{this, componentName});
        } else {
            // txService stays null from here until onServiceConnected runs again.
            this.this$0.txService = null;
        }
    }

    // Instant Run: invokes a superclass method selected by the hash of its signature
    public static Object access$super(BrowserActivity$2 instance, String signature, Object... args) {
        try {
            Object result;
            // Only Object's methods have cases, since the superclass here is Object. An unmatched
            // hash throws InstantReloadException, and every throwable leaves through rethrow$
            // unchanged.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1600833221:
                    instance.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1166127280:
                    instance.super$notify();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -712101345:
                    instance.super$notifyAll();
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 244142972:
                    instance.super$wait();
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$2"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the throwable passes out as is without needing
        // a throws clause for checked types.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private void super$notifyAll() {
        super.notifyAll();
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
