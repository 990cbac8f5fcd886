/*
 * Reacts to the end of a folder task run through a TaskDialog. On success it always shows toast
 * 2131230752, then asks the repos fragment to refresh when BrowserActivity.access$000 returns 0
 * and the fragment exists. The constructor and onTaskSuccess first check the static $change hook
 * and forward to it when one is set, skipping their own bodies. access$super, together with the
 * private super$ wrappers, gives that hook a way to call the inherited TaskDialogListener and
 * Object methods by signature, and rethrow$ lets checked throwables leave undeclared.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;
import com.obrenor.seadroid2.ui.fragment.ReposFragment;

public class FolderTaskListener extends TaskDialog.TaskDialogListener {
    /**
     * Set only from outside this class; while null, every method here runs its own body.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Source of the access$000 value and of the repos fragment used after success; assigned once,
     * from the constructor parameter.
     */
    public final BrowserActivity browserActivity;

    public FolderTaskListener(BrowserActivity browserActivity) {
        super();
        // Read once into a local, so the init$args and init$body checks agree even if the static
        // field changes meanwhile.
        IncrementalChange change = $change;
        this.browserActivity = browserActivity;
        // Only this local, not the field, picks up a replacement from the hook, and it is what
        // init$body is given.
        BrowserActivity activity = browserActivity;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = browserActivity;
            // The array is passed as its own slot 0, and slot 1 may come back rewritten.
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)Ljava/lang/Object;", args);
            activity = (BrowserActivity) args[1];
        }

        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$11;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)V", new Object[]{this, activity});
        }
    }

    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            // When a hook exists, no toast and no refresh come from this class.
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // Unlike the copy/move listener, there is no branching on the operation: every success
            // shows the same message.
            ToastUtils.show(this.browserActivity, 2131230752);

            ReposFragment reposFragment = browserActivity.getReposFragment();
            // A nonzero access$000 result means no refresh, though the toast has already been
            // shown. A null fragment is skipped rather than dereferenced.
            if (BrowserActivity.access$000(browserActivity) == 0) {
                if (reposFragment != null) {
                    reposFragment.refreshView();
                }
            }
        }
    }

    // Constructor used by Instant Run to redirect construction to a patched class
    FolderTaskListener(Object[] args, InstantReloadException exception) throws InstantReloadException {
        String signature = (String) args[0];
        // The signature hash selects between taking the activity from slot 1 and leaving the field
        // null; unmatched hashes throw InstantReloadException naming this class path.
        switch (signature.hashCode()) {
            case -2113219946:
                this.browserActivity = (BrowserActivity) args[1];
                break;
            case -688639273:
                this.browserActivity = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$11"));
        }
    }

    // Lets Instant Run patches call the super implementations by signature
    public static Object access$super(FolderTaskListener instance, String signature, Object... args) {
        try {
            Object result;
            // The signature's hash picks the inherited method to call. The two wait variants unbox
            // their Number arguments, hashCode and equals box their results, and void calls return
            // null.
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
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1798805606:
                    instance.super$onTaskSuccess();
                    result = null;
                    break;
                case 1814730534: {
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
                // A signature with no matching case throws here; the catch then rethrows it as is.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$11"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Any throwable from the inherited call, checked or not, leaves through rethrow$
            // without being wrapped.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Casting to the type parameter hides the checked type from the compiler; the method
        // always throws and never returns.
        throw (T) thrown;
    }

    private String super$toString() {
        // These super$ wrappers call the parent version directly, bypassing this class's
        // overrides, which is what access$super needs.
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

    private void super$onTaskFailed(SeafException exception) {
        super.onTaskFailed(exception);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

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
