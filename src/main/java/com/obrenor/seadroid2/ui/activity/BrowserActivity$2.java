package com.obrenor.seadroid2.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.transfer.PendingUploadInfo;
import com.obrenor.seadroid2.transfer.TransferService;

/**
 * Keeps the outer activity's txService in step with the binding. It is set on connect and reset to
 * null when the connection drops.
 */
public class BrowserActivity$2 implements ServiceConnection {
    public static transient volatile IncrementalChange $change;
    public final BrowserActivity this$0;

    public BrowserActivity$2(BrowserActivity browserActivity) {
        IncrementalChange change = $change;
        this.this$0 = browserActivity;
        if (change != null) {
            Object[] objArr = new Object[2];
            // Slot 0 holds the array itself. init$args may replace slot 1, which is read back
            // before init$body runs.
            objArr[0] = objArr;
            objArr[1] = browserActivity;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)Ljava/lang/Object;", objArr);
            browserActivity = (BrowserActivity) objArr[1];
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$2;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)V", new Object[]{this, browserActivity});
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{this, componentName, iBinder});
        } else {
            // The cast expects the binder to be a TransferService.TransferBinder. Any other binder
            // type throws ClassCastException.
            this.this$0.txService = ((TransferService.TransferBinder) iBinder).getService();
            Log.d("BrowserActivity", "bind TransferService");
            // hand over uploads queued while the service was not bound
            for (PendingUploadInfo pendingUploadInfo : BrowserActivity.access$700(this.this$0)) {
                // addTaskToUploadQue takes the repo ID before the repo name, the reverse of
                // addDownloadTask.
                this.this$0.txService.addTaskToUploadQue(BrowserActivity.access$400(this.this$0), pendingUploadInfo.repoID, pendingUploadInfo.repoName, pendingUploadInfo.targetDir, pendingUploadInfo.localFilePath, pendingUploadInfo.isUpdate, pendingUploadInfo.isCopyToLocal);
            }
            // Cleared only after the loop has handed every entry over, so a later reconnect does
            // not submit the same uploads again.
            BrowserActivity.access$700(this.this$0).clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{this, componentName});
        } else {
            // From here until the next onServiceConnected, txService is null, and any use of it
            // must allow for that.
            this.this$0.txService = null;
        }
    }

    // Instant Run: invokes a superclass method selected by the hash of its signature
    public static Object access$super(BrowserActivity$2 o, String s, Object... os) {
        try {
            Object o1;
            // ServiceConnection is an interface, so only Object methods have a superclass body to
            // reach. That is why there are no callback cases here.
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1600833221:
                    o.super$wait(((Number) os[0]).longValue(), ((Number) os[1]).intValue());
                    o1 = null;
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1166127280:
                    o.super$notify();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case -712101345:
                    o.super$notifyAll();
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 244142972:
                    o.super$wait();
                    o1 = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = o.super$hashCode();
                        o1 = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = o.super$equals(os[0]);
                        o1 = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$2"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long p0, int p1) throws InterruptedException {
        super.wait(p0, p1);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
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

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
