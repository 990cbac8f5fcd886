/*
 * Reacts to the end of a new-file task run through a task dialog: on success it shows a toast with
 * the file name taken from the dialog and asks the activity's repos fragment to redraw. The
 * activity and dialog are held in final fields set by the public constructor. Each method first
 * checks the static $change handler and, when it is set, passes the call on and skips its own
 * body. access$super gives that handler access to the superclass methods by signature hash, and
 * the array-based constructor builds an instance from packed arguments.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.dialog.NewFileDialog;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;
import com.obrenor.seadroid2.ui.fragment.ReposFragment;

public class BrowserActivity$6 extends TaskDialog.TaskDialogListener {
    /**
     * Static handler shared by all instances; when it is null the bodies below run as written, and
     * volatile makes a newly set handler visible to every thread.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Activity used for the toast and for fetching the repos fragment.
     */
    public final BrowserActivity this$0;
    /**
     * Dialog that supplies the new file name for the toast.
     */
    public final NewFileDialog val$dialog;

    @Override
    public void onTaskSuccess() {

        // Copied to a local so the check and the dispatch act on one handler even if the field is
        // reassigned meanwhile.
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
            return;
        }
        ToastUtils.show(this.this$0, "Sucessfully created file " + this.val$dialog.getNewFileName());
        ReposFragment reposFragment = this.this$0.getReposFragment();
        // Returns without a refresh when access$000 gives a nonzero value for the activity or no
        // repos fragment exists; only a 0 result with a fragment present reaches refreshView.
        if ((BrowserActivity.access$000(this.this$0) != 0) || (reposFragment == null)) {
            return;
        }
        reposFragment.refreshView();
    }

    /**
     * Fills the fields from an argument array: the hash of the signature in slot 0 picks either
     * null for both fields or the values in slots 1 and 2. The exception argument is unused.
     */
    BrowserActivity$6(Object[] args, InstantReloadException exception) {
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -688639273:
                this.this$0 = null;
                this.val$dialog = null;
                break;
            case -578453335:
                this.this$0 = (BrowserActivity) args[1];
                this.val$dialog = (NewFileDialog) args[2];
                break;
            default:
                // Other signatures throw, so no instance is left with its final fields unset.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$6"}));
        }
    }

    /**
     * The fields get the arguments before anything else; a set handler then receives the arguments
     * and the instance body through two dispatches.
     */
    public BrowserActivity$6(BrowserActivity activity, NewFileDialog dialog) {
        this.this$0 = activity;
        this.val$dialog = dialog;
        BrowserActivity localActivity;
        NewFileDialog localDialog;
        IncrementalChange change = $change;
        if (change != null) {
            // The array holds itself in slot 0 and the two arguments after it, and the handler may
            // replace slots 1 and 2.
            Object[] args = new Object[3];
            args[0] = args;
            args[1] = activity;
            args[2] = dialog;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;Lcom/obrenor/seadroid2/ui/dialog/NewFileDialog;)Ljava/lang/Object;", args);
            // Read back after the first dispatch and passed on to the body dispatch; the fields
            // keep the values assigned above.
            localActivity = (BrowserActivity) args[1];
            localDialog = (NewFileDialog) args[2];
        } else {
            localActivity = activity;
            localDialog = dialog;

        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$6;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;Lcom/obrenor/seadroid2/ui/dialog/NewFileDialog;)V", new Object[]{this, localActivity, localDialog});
        }
    }

    // Dispatches super calls requested by hot-swapped code, keyed by method signature hash
    public static Object access$super(BrowserActivity$6 instance, String signature, Object... args) {
        // Wrapped in a try so checked exceptions from wait, finalize or clone escape through
        // rethrow$ without a throws clause.
        try {
            Object result;
            // Signature hashes select one super$ helper each; cases for void methods set the
            // result to null.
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
                    // Listener callbacks go to the task listener superclass, the remaining cases
                    // to the methods the superclass has from Object.
                    instance.super$onTaskFailed((SeafException) args[0]);
                    result = null;
                    break;
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    // Boxed, since the result is returned as Object.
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
                default:
                    // Unmatched signatures throw with the signature, its hash and the class path.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$6"}));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows any Throwable as is; casting to the type parameter avoids a checked-exception
     * declaration, and the RuntimeException return type exists only so callers can write throw
     * before it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The super$ helpers give the static access$super a way to reach superclass methods, which it
     * could not call through super directly.
     */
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
