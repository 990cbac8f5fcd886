/*
 * Receives broadcasts about transfer tasks and routes them to helpers of the outer service. Work
 * happens only while access$100 returns a non-null value and the intent carries a string extra
 * "type". For "downloaded", a DownloadTaskInfo is looked up by the int extra "taskID" and passed
 * to onFileDownloaded on the access$000 object, provided that object reports isStarted. For
 * "uploaded" and "uploadFailed", an UploadTaskInfo is looked up and, only for updates, success or
 * failure with its err goes to the access$200 object. Other types are ignored. The constructor,
 * onReceive and the super helpers share the reload-hook pattern of this package.
 */
package com.obrenor.seadroid2.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.transfer.DownloadTaskInfo;
import com.obrenor.seadroid2.transfer.UploadTaskInfo;

public class FileMonitorService$3 extends BroadcastReceiver
{
    // Instant Run hook: when set, calls are routed to the reloaded implementation
    public static transient volatile IncrementalChange $change;
    /**
     * Outer service whose accessors supply the transfer service and the two listeners; it is
     * assigned before the hook is consulted.
     */
    public final FileMonitorService this$0;
    
    public FileMonitorService$3(final FileMonitorService service) {
        // One read of the volatile hook is shared by both constructor dispatches.
        final IncrementalChange change = $change;
        this.this$0 = service;
        final FileMonitorService outer;
        if (change != null) {
            // The reloaded init$args may rewrite the argument array, and the outer service is read
            // back from slot 1.
            final Object[] args = new Object[2];
            args[0] = args;
            args[1] = service;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/monitor/FileMonitorService;)Ljava/lang/Object;", args);
            outer = (FileMonitorService) args[1];
        } else {
            outer = service;
        }
        if (change != null) {
            // Runs the reloaded constructor body; with no hook the constructor only stores this$0.
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/monitor/FileMonitorService$3;Lcom/obrenor/seadroid2/monitor/FileMonitorService;)V", new Object[] { this, outer });
        }
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final IncrementalChange change = $change;
        if (change != null) {
            // The reloaded onReceive gets the context and intent and fully replaces the routing
            // below.
            change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[] { this, context, intent });
            return;
        }
        // While access$100 returns null, as it can after the disconnect callback in this package
        // hands null to access$102, every broadcast is dropped, not queued.
        if (FileMonitorService.access$100(this.this$0) == null) {
            return;
        }
        // An intent without the type extra is ignored. The matches below are exact and
        // case-sensitive, so for example "Downloaded" does nothing.
        final String type = intent.getStringExtra("type");
        if (type == null) {
            return;
        }
        if (type.equals("downloaded")) {
            // A missing taskID defaults to 0, which is still looked up: an intent with type
            // "downloaded" and no id queries getDownloadTaskInfo(0). A null result ends the
            // handling.
            final int taskID = intent.getIntExtra("taskID", 0);
            final DownloadTaskInfo downloadTaskInfo = FileMonitorService.access$100(this.this$0).getDownloadTaskInfo(taskID);
            if (downloadTaskInfo == null) {
                return;
            }
            // Downloads are reported only while the access$000 object says it is started;
            // otherwise the event is dropped with no retry.
            if (FileMonitorService.access$000(this.this$0).isStarted()) {
                // Download events pass pathInRepo, whereas both upload branches pass parentDir in
                // the same position.
                FileMonitorService.access$000(this.this$0).onFileDownloaded(downloadTaskInfo.account, downloadTaskInfo.repoID, downloadTaskInfo.repoName, downloadTaskInfo.pathInRepo, downloadTaskInfo.localFilePath);
            }
        }
        else if (type.equals("uploaded")) {
            // Same lookup rule as downloads: a missing id becomes 0, and a null task info ends the
            // handling.
            final int taskID = intent.getIntExtra("taskID", 0);
            final UploadTaskInfo uploadTaskInfo = FileMonitorService.access$100(this.this$0).getUploadTaskInfo(taskID);
            if (uploadTaskInfo == null) {
                return;
            }
            // Only uploads marked isUpdate are reported, so a finished new upload ends here
            // without any callback.
            if (uploadTaskInfo.isUpdate) {
                FileMonitorService.access$200(this.this$0).onFileUpdateSuccess(uploadTaskInfo.account, uploadTaskInfo.repoID, uploadTaskInfo.repoName, uploadTaskInfo.parentDir, uploadTaskInfo.localFilePath);
            }
        }
        else if (type.equals("uploadFailed")) {
            // Mirrors the uploaded branch and differs only in reporting through
            // onFileUpdateFailure.
            final int taskID = intent.getIntExtra("taskID", 0);
            final UploadTaskInfo uploadTaskInfo = FileMonitorService.access$100(this.this$0).getUploadTaskInfo(taskID);
            if (uploadTaskInfo == null) {
                return;
            }
            if (uploadTaskInfo.isUpdate) {
                // The task's err is passed as the last argument, so the failure listener receives
                // whatever error value the task info holds.
                FileMonitorService.access$200(this.this$0).onFileUpdateFailure(uploadTaskInfo.account, uploadTaskInfo.repoID, uploadTaskInfo.repoName, uploadTaskInfo.parentDir, uploadTaskInfo.localFilePath, uploadTaskInfo.err);
            }
        }
    }

    // Lets reloaded code reach the superclass implementations by method signature hash
    public static Object access$super(final FileMonitorService$3 instance, final String methodId, final Object... args) {
        try {
            Object result;
            // Dispatch covers the Object methods plus those of BroadcastReceiver; an unmatched
            // hash of methodId raises InstantReloadException naming the id, hash and class.
            switch (methodId.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1866448526: {
                    // Boolean and int results are boxed for the Object return, and calls with no
                    // result return null.
                    final boolean abortBroadcast = instance.super$getAbortBroadcast();
                    result = new Boolean(abortBroadcast);
                    break;
                }
                case -1750265552:
                    instance.super$setResultCode(((Number) args[0]).intValue());
                    result = null;
                    break;
                case -1708376663: {
                    final boolean orderedBroadcast = instance.super$isOrderedBroadcast();
                    result = new Boolean(orderedBroadcast);
                    break;
                }
                case -1600833221:
                    instance.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1370181318:
                    instance.super$setResultData((String) args[0]);
                    result = null;
                    break;
                case -1354024795:
                    instance.super$clearAbortBroadcast();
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
                case -676630455: {
                    final boolean initialStickyBroadcast = instance.super$isInitialStickyBroadcast();
                    result = new Boolean(initialStickyBroadcast);
                    break;
                }
                case -600167525:
                    // The Boolean element is unboxed to a primitive, so a null there throws
                    // NullPointerException.
                    instance.super$setOrderedHint((Boolean) args[0]);
                    result = null;
                    break;
                case -44124851:
                    // Arguments are taken by position: code as a Number narrowed to int, then data
                    // and extras.
                    instance.super$setResult(((Number) args[0]).intValue(), (String) args[1], (Bundle) args[2]);
                    result = null;
                    break;
                case -16892261:
                    result = instance.super$getResultExtras((Boolean) args[0]);
                    break;
                case 86865995:
                    instance.super$setResultExtras((Bundle) args[0]);
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 244142972:
                    instance.super$wait();
                    result = null;
                    break;
                case 745144346: {
                    final int resultCode = instance.super$getResultCode();
                    result = new Integer(resultCode);
                    break;
                }
                case 875801888:
                    instance.super$setDebugUnregister((Boolean) args[0]);
                    result = null;
                    break;
                case 1403628309: {
                    final int hashCode = instance.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1450842402:
                    // Hands back the PendingResult from goAsync, so reloaded code can finish the
                    // broadcast after onReceive returns.
                    result = instance.super$goAsync();
                    break;
                case 1779869689:
                    // peekService takes the context and intent in slots 0 and 1 and returns the
                    // service's binder, or null if none is running.
                    result = instance.super$peekService((Context) args[0], (Intent) args[1]);
                    break;
                case 1814730534: {
                    final boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 1901710532: {
                    final boolean debugUnregister = instance.super$getDebugUnregister();
                    result = new Boolean(debugUnregister);
                    break;
                }
                case 1969655228:
                    result = instance.super$getResultData();
                    break;
                case 2025021518:
                    result = instance.super$clone();
                    break;
                case 2103697272:
                    instance.super$abortBroadcast();
                    result = null;
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodId, Integer.valueOf(methodId.hashCode()), "com/obrenor/seadroid2/monitor/FileMonitorService$3"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Any throwable from a super call is rethrown unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        // The erased cast throws the original object, so callers see the real exception type even
        // though none is declared.
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the BroadcastReceiver or Object implementation directly, so
     * access$super can reach it past any override here.
     */
    private String super$toString() {
        return super.toString();
    }

    private boolean super$getAbortBroadcast() {
        return super.getAbortBroadcast();
    }

    private void super$setResultCode(final int code) {
        super.setResultCode(code);
    }

    private boolean super$isOrderedBroadcast() {
        return super.isOrderedBroadcast();
    }

    private void super$wait(final long millis, final int nanos) throws InterruptedException {
        super.wait(millis, nanos);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$setResultData(final String data) {
        super.setResultData(data);
    }

    private void super$clearAbortBroadcast() {
        super.clearAbortBroadcast();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(final long millis) throws InterruptedException {
        super.wait(millis);
    }

    private void super$notifyAll() {
        super.notifyAll();
    }

    private boolean super$isInitialStickyBroadcast() {
        return super.isInitialStickyBroadcast();
    }

    private void super$setOrderedHint(final boolean isOrdered) {
        super.setOrderedHint(isOrdered);
    }

    private void super$setResult(final int code, final String data, final Bundle extras) {
        super.setResult(code, data, extras);
    }

    private Bundle super$getResultExtras(final boolean makeMap) {
        return super.getResultExtras(makeMap);
    }

    private void super$setResultExtras(final Bundle extras) {
        super.setResultExtras(extras);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private int super$getResultCode() {
        return super.getResultCode();
    }

    private void super$setDebugUnregister(final boolean debug) {
        super.setDebugUnregister(debug);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private BroadcastReceiver.PendingResult super$goAsync() {
        return super.goAsync();
    }

    private IBinder super$peekService(final Context myContext, final Intent service) {
        return super.peekService(myContext, service);
    }

    private boolean super$equals(final Object other) {
        return super.equals(other);
    }

    private boolean super$getDebugUnregister() {
        return super.getDebugUnregister();
    }

    private String super$getResultData() {
        return super.getResultData();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private void super$abortBroadcast() {
        super.abortBroadcast();
    }
}
