/*
 * Task dialog listener that, when its task succeeds, asks the activity for its repos fragment and
 * refreshes it; failure and cancellation keep TaskDialogListener's inherited behaviour. Each call
 * checks the static $change hook first. When the hook is set, the call is forwarded there by
 * signature string instead of running the body. access$super and the super$ helpers let forwarded
 * code invoke superclass and Object methods, with rethrow$ passing their exceptions out unchanged.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

// refresh the repo list once the task succeeds
public class BrowserActivity$3 extends TaskDialog.TaskDialogListener {
    /**
     * Null unless a hook is installed; volatile, so a hook installed on one thread is visible to
     * calls on others.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Read in onTaskSuccess, not at construction, so the repos fragment is looked up only when the
     * task finishes.
     */
    public final BrowserActivity this$0;

    /**
     * this$0 is assigned before the hook is checked. With a hook, the argument array goes through
     * init$args, and its possibly replaced activity is passed to init$body rather than stored in
     * this$0.
     */
    public BrowserActivity$3(BrowserActivity browserActivity) {
        IncrementalChange change = $change;
        this.this$0 = browserActivity;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = browserActivity;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)Ljava/lang/Object;", args);
            browserActivity = (BrowserActivity) args[1];
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$3;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)V", new Object[]{this, browserActivity});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // The fragment is fetched from the activity on each success rather than kept in a
            // field here.
            this.this$0.getReposFragment().refresh();
        }
    }

    // Instant Run: invokes a superclass method selected by the hash of its signature
    public static Object access$super(BrowserActivity$3 instance, String signature, Object... args) {
        try {
            Object result;
            // Dispatch keys on signature.hashCode(). The cases cover Object's methods plus the
            // three TaskDialogListener callbacks; wait's arguments are unboxed from Number, int
            // and boolean results are boxed, and void calls return null.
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
                    // A hash with no matching case throws InstantReloadException whose message
                    // holds the signature, its hash and this class's internal name; the catch
                    // below then rethrows it unchanged.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$3"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to the erased T rethrows the original throwable itself; the declared
        // return type only lets callers write throw before the call.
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
     * Runs the inherited onTaskSuccess, skipping the override above, so forwarded code can still
     * call the base behaviour.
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
