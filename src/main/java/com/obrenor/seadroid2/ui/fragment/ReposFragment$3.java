/*
 * Remembers one list click (the ListView, clicked View, position and row id). When the task dialog
 * reports success, it replays that click through ReposFragment.onListItemClick with the same four
 * values. Only onTaskSuccess is overridden, so failure and cancellation keep the
 * TaskDialogListener behaviour, which access$super also exposes by name. Construction copies the
 * five arguments into final fields, first letting the $change hook replace any of them when it is
 * set.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

public class ReposFragment$3 extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    public final ReposFragment this$0;
    /**
     * Captured at construction and passed back unchanged to onListItemClick. All four click fields
     * are final, so the replay always uses the click this listener was made for.
     */
    public final ListView val$l;
    public final int val$position;
    public final View val$v;
    public final long val$id;

    /**
     * The arguments are copied into locals so the hook can overwrite them through the args array
     * before any final field is assigned.
     */
    public ReposFragment$3(ReposFragment fragment, ListView listView, View view, int position, long id) {
        ReposFragment target = fragment;
        ListView targetList = listView;
        View targetView = view;
        int targetPosition = position;
        long targetId = id;
        IncrementalChange change = $change;
        if (change != null) {
            // The int and long are boxed to fit the Object array. For example, position 4 goes in
            // as Integer 4 and comes back through Number.intValue as 4, so the hook may also
            // return any other numeric box.
            Object[] args = new Object[]{null, target, targetList, targetView, new Integer(targetPosition), new Long(targetId)};
            args[0] = args;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/ReposFragment;Landroid/widget/ListView;Landroid/view/View;IJ)Ljava/lang/Object;", args);
            target = (ReposFragment) args[1];
            targetList = (ListView) args[2];
            targetView = (View) args[3];
            // Unboxing through Number means a missing or null slot here ends in
            // NullPointerException, and a non-number ends in ClassCastException.
            targetPosition = ((Number) args[4]).intValue();
            targetId = ((Number) args[5]).longValue();
        }
        // The fields take the values read back from the patch, as init$body does.
        this.this$0 = target;
        // All five fields are assigned before init$body runs, so the hook sees a complete
        // listener.
        this.val$l = targetList;
        this.val$v = targetView;
        this.val$position = targetPosition;
        this.val$id = targetId;
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/ReposFragment$3;Lcom/obrenor/seadroid2/ui/fragment/ReposFragment;Landroid/widget/ListView;Landroid/view/View;IJ)V", new Object[]{this, target, targetList, targetView, new Integer(targetPosition), new Long(targetId)});
        }
    }

    /**
     * Only this callback is overridden, so failure and cancellation keep whatever
     * TaskDialogListener does.
     */
    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
            return;
        }
        // The stored values go out in onListItemClick's order: list, view, position, id. This
        // differs from the order of the field declarations (list, position, view, id).
        this.this$0.onListItemClick(this.val$l, this.val$v, this.val$position, this.val$id);
    }

    // Instant Run constructor, selected by the hash of the signature in args[0]
    ReposFragment$3(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[0];
        ReposFragment fragment = null;
        ListView listView = null;
        View view = null;
        // Given defaults because every path that reaches the assignments below must have
        // definitely assigned these locals.
        int position = 0;
        long id = 0L;
        // Case -688639273 leaves every field at null or 0. Case 53740137 takes all five values
        // from args[1] through args[5]. Any other hash throws.
        switch (signature.hashCode()) {
            case -688639273: {
                break;
            }
            case 53740137: {
                fragment = (ReposFragment) args[1];
                listView = (ListView) args[2];
                view = (View) args[3];
                position = ((Number) args[4]).intValue();
                id = ((Number) args[5]).longValue();
                break;
            }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/obrenor/seadroid2/ui/fragment/ReposFragment$3"));
        }
        this.this$0 = fragment;
        this.val$l = listView;
        this.val$v = view;
        this.val$position = position;
        this.val$id = id;
    }

    // Lets Instant Run reach the superclass implementations by name
    public static Object access$super(ReposFragment$3 instance, String name, Object... args) {
        try {
            // Each case maps the hashCode of a method name to one helper. Value results are
            // returned, boxed if primitive, and void helpers return null.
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
                // Besides the Object methods, this dispatcher reaches the three TaskDialogListener
                // callbacks. args[0] must be a SeafException, or the cast fails and rethrow passes
                // the ClassCastException on.
                case 1198503815: {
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
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/obrenor/seadroid2/ui/fragment/ReposFragment$3"));
        } catch (Throwable undeclared) {
            // Checked exceptions from the helpers leave here through rethrow without being
            // declared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the same throwable object propagates.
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
        // Calls the TaskDialogListener version directly, so nothing here is replayed.
        super.onTaskFailed(exception);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        // Calls the TaskDialogListener version, bypassing the override above that replays the
        // click.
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
        // rethrow passes that on.
        return super.clone();
    }
}
