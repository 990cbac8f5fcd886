/*
 * Task dialog listener that, on success, asks the activity's transfer service to download one path
 * from a repository, using the repo name, repo ID and path captured when it was built. Each method
 * first reads the static $change field. When that field is non-null, the call is forwarded to it
 * as a signature string plus arguments, and the local body is skipped. access$super and the
 * private super$ helpers let forwarded code reach superclass behaviour, and rethrow$ lets their
 * checked exceptions pass out unchanged.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

// queue a download of the given path once the task succeeds
public class BrowserActivity$13 extends TaskDialog.TaskDialogListener {
    /**
     * Instant Run hook shared by all instances; while it is null every method runs its own body.
     * Because it is volatile, a hook set on one thread is seen by the next call on any thread.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Enclosing activity; its txService field is read when the task succeeds, not at construction.
     */
    public final BrowserActivity this$0;
    /**
     * Captured at construction and passed to addDownloadTask in the order repo name, repo ID,
     * path, after the access$400 value.
     */
    public final String val$repoName;
    public final String val$repoID;
    public final String val$path;

    /**
     * Fields are assigned before $change is checked, so with no hook the object is complete at
     * once. With a hook, init$args receives the argument array and may rewrite its entries, which
     * are read back and handed to init$body; the fields keep the values first assigned.
     */
    public BrowserActivity$13(BrowserActivity browserActivity, String repoName, String repoID, String path) {
        IncrementalChange change = $change;
        this.this$0 = browserActivity;
        this.val$repoName = repoName;
        this.val$repoID = repoID;
        this.val$path = path;
        if (change != null) {
            Object[] args = new Object[5];
            args[0] = args;
            args[1] = browserActivity;
            args[2] = repoName;
            args[3] = repoID;
            args[4] = path;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", args);
            browserActivity = (BrowserActivity) args[1];
            repoName = (String) args[2];
            repoID = (String) args[3];
            path = (String) args[4];
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$13;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, browserActivity, repoName, repoID, path});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // txService is read only at success time, so if it is null then this call throws
            // NullPointerException; the value from access$400 is the first argument.
            this.this$0.txService.addDownloadTask(BrowserActivity.access$400(this.this$0), this.val$repoName, this.val$repoID, this.val$path);
        }
    }

    // Instant Run: invokes a superclass method selected by the hash of its signature
    public static Object access$super(BrowserActivity$13 instance, String signature, Object... args) {
        try {
            Object result;
            // Dispatch keys on the hash of the full signature string, and each case calls the
            // matching super$ helper. wait's arguments are unboxed from Number, int and boolean
            // results are boxed, and void calls yield null.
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
                case 1198503815:
                    instance.super$onTaskFailed((SeafException) args[0]);
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1798805606:
                    instance.super$onTaskSuccess();
                    result = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 1999324084:
                    instance.super$onTaskCancelled();
                    result = null;
                    break;
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    // A hash with no case throws InstantReloadException whose message names the
                    // signature, its hash and this class.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$13"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, including the InstantReloadException above, leaves
            // through rethrow$ unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw before the call.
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

    private void super$onTaskFailed(SeafException err) {
        super.onTaskFailed(err);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    /**
     * Reaches TaskDialogListener's own onTaskSuccess, bypassing the override above, so forwarded
     * code can still chain to the base behaviour.
     */
    private void super$onTaskSuccess() {
        super.onTaskSuccess();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private void super$onTaskCancelled() {
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
