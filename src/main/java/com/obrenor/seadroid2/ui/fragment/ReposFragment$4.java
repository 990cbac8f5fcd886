/*
 * Refreshes the owning ReposFragment once a task dialog reports success, by calling its
 * no-argument refreshView. Failure and cancellation are left to TaskDialogListener. The $change
 * hook, the second constructor and access$super work as in the other ReposFragment listeners.
 */
package com.obrenor.seadroid2.ui.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

public class ReposFragment$4 extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    /**
     * Dereferenced by onTaskSuccess. The argument-less signature case of the second constructor
     * leaves it null.
     */
    public final ReposFragment this$0;

    /**
     * The fragment is copied into a local so the hook can rewrite it before the final field is
     * set.
     */
    public ReposFragment$4(ReposFragment fragment) {
        ReposFragment target = fragment;
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[]{null, target};
            args[0] = args;
            // The patch may replace the fragment in slot 1; the field and init$body both take it.
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/ReposFragment;)Ljava/lang/Object;", args);
            target = (ReposFragment) args[1];
        }
        // Assigned before init$body runs, so the hook sees the field already set.
        this.this$0 = target;
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/ReposFragment$4;Lcom/obrenor/seadroid2/ui/fragment/ReposFragment;)V", new Object[]{this, target});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        // With the hook set, refreshView is not called here, and the hook alone handles success.
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
            return;
        }
        // Unlike the pull-to-refresh listener, this calls refreshView with no argument.
        this.this$0.refreshView();
    }

    // Instant Run constructor, selected by the hash of the signature in args[0]
    ReposFragment$4(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[0];
        ReposFragment fragment = null;
        // Case -1317870552 takes the fragment from args[1]. Case -688639273 leaves this$0 null.
        // Any other hash throws.
        switch (signature.hashCode()) {
            case -1317870552: {
                fragment = (ReposFragment) args[1];
                break;
            }
            case -688639273: {
                break;
            }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/obrenor/seadroid2/ui/fragment/ReposFragment$4"));
        }
        // Assigned once after the switch so the final field is set on every completing path.
        this.this$0 = fragment;
    }

    // Lets Instant Run reach the superclass implementations by name
    public static Object access$super(ReposFragment$4 instance, String name, Object... args) {
        try {
            // Covers the Object methods and the three TaskDialogListener callbacks. Value results
            // are boxed if primitive, and void helpers return null.
            switch (name.hashCode()) {
                case -2128160755: {
                    return instance.super$toString();
                }
                case -1600833221: {
                    instance.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    return null;
                }
                case -1554832987: {
                    instance.super$finalize();
                    return null;
                }
                case -1166127280: {
                    instance.super$notify();
                    return null;
                }
                case -1021472056: {
                    instance.super$wait(((Number) args[0]).longValue());
                    return null;
                }
                case -712101345: {
                    instance.super$notifyAll();
                    return null;
                }
                case 201261558: {
                    return instance.super$getClass();
                }
                case 244142972: {
                    instance.super$wait();
                    return null;
                }
                case 1198503815: {
                    // args[0] is cast to SeafException, so a wrong argument type fails with
                    // ClassCastException, which the catch below passes on through rethrow.
                    instance.super$onTaskFailed((SeafException) args[0]);
                    return null;
                }
                case 1403628309: {
                    return new Integer(instance.super$hashCode());
                }
                case 1798805606: {
                    instance.super$onTaskSuccess();
                    return null;
                }
                case 1814730534: {
                    return new Boolean(instance.super$equals(args[0]));
                }
                case 1999324084: {
                    instance.super$onTaskCancelled();
                    return null;
                }
                case 2025021518: {
                    return instance.super$clone();
                }
            }
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/obrenor/seadroid2/ui/fragment/ReposFragment$4"));
        } catch (Throwable undeclared) {
            // Catching Throwable carries checked exceptions from wait, finalize and clone out
            // without declaring them.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable propagates unchanged.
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

    private void super$onTaskFailed(SeafException exception) {
        super.onTaskFailed(exception);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        // Calls the TaskDialogListener version, bypassing the override above that refreshes the
        // fragment.
        super.onTaskSuccess();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private void super$onTaskCancelled() {
        // Runs the inherited cancellation handling, which this class does not override.
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        // Object.clone throws CloneNotSupportedException unless this type is Cloneable, and
        // access$super passes that on through rethrow.
        return super.clone();
    }
}
