/*
 * Reacts to the outcome of a task shown through a TaskDialog in the settings fragment. On success
 * it sets a preference summary to a "changed" string and shows a short success toast. On failure
 * it shows a short failure toast. Cancellation is not overridden, so the inherited
 * TaskDialogListener behaviour applies. Each callback and the constructor first consult the static
 * $change hook and defer to swapped-in code when it is set; access$super and the super$ helpers
 * expose the inherited callbacks and Object methods to that code.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.R;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

/**
 * The fragment kept in this$0 supplies the preference, the context for toasts and string lookups.
 */
public class SettingsPreferenceFragment$3 extends TaskDialog.TaskDialogListener {
    // Set by Instant Run to redirect calls to hot-swapped code
    public static transient volatile IncrementalChange $change;
    public final SettingsPreferenceFragment this$0;

    public SettingsPreferenceFragment$3(SettingsPreferenceFragment fragment) {
        // One read of the hook serves both constructor checks.
        IncrementalChange change = $change;
        this.this$0 = fragment;
        if (change != null) {
            // The hook receives the arguments in an array and may swap the fragment in args[1],
            // which is read back for the redirected body.
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = fragment;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment;)Ljava/lang/Object;", args);
            fragment = (SettingsPreferenceFragment) args[1];
        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$3;Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment;)V", new Object[]{this, fragment});
        }
    }

    @Override
    public void onTaskSuccess() {
        // The callback body runs only when no hook is installed; otherwise it is dispatched and
        // returns.
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
            return;
        }
        // Only the summary text of the preference returned by access$200 is changed here; its
        // stored value is not touched.
        SettingsPreferenceFragment.access$200(this.this$0).setSummary(this.this$0.getString(R.string.changed));
        // The toast uses the object from access$100 as its context, while the text is resolved
        // through the fragment's getString.
        Toast.makeText(SettingsPreferenceFragment.access$100(this.this$0), this.this$0.getString(R.string.settings_change_pairing_password_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTaskFailed(SeafException error) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskFailed.(Lcom/ps/gosecured/SeafException;)V", new Object[]{this, error});
        } else {
            Toast.makeText(SettingsPreferenceFragment.access$100(this.this$0), this.this$0.getString(R.string.settings_change_pairing_password_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by swapped-in code to recreate the object; the exception parameter only distinguishes
     * the signature.
     */
    SettingsPreferenceFragment$3(Object[] args, InstantReloadException unused) throws InstantReloadException {
        this(reloadOuter(args));
    }

    // Picks the outer fragment for the constructor named by a reload; the plain super constructor carries none
    private static SettingsPreferenceFragment reloadOuter(Object[] args) throws InstantReloadException {
        // The signature in args[0] is matched by hash; these hashes differ from the sibling
        // listeners because the superclass constructors differ.
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -688639273:
                return null;
            case 614290885:
                return (SettingsPreferenceFragment) args[1];
            default:
                // Any unmatched signature throws, naming the string, its hash and this class.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$3"));
        }
    }

    // Lets hot-swapped code reach the superclass implementations
    public static Object access$super(SettingsPreferenceFragment$3 receiver, String method, Object... args) {
        // Checked exceptions from any branch are caught here and rethrown unwrapped.
        try {
            Object result;
            // Besides the Object methods, this switch also reaches the three inherited
            // TaskDialogListener callbacks, including onTaskCancelled, which this class does not
            // override.
            switch (method.hashCode()) {
                case -2128160755:
                    result = receiver.super$toString();
                    break;
                case -1600833221:
                    receiver.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    receiver.super$finalize();
                    result = null;
                    break;
                case -1166127280:
                    receiver.super$notify();
                    result = null;
                    break;
                case -1021472056:
                    receiver.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -712101345:
                    receiver.super$notifyAll();
                    result = null;
                    break;
                case 201261558:
                    result = receiver.super$getClass();
                    break;
                case 244142972:
                    receiver.super$wait();
                    result = null;
                    break;
                case 1198503815:
                    // The error is cast back to SeafException before the inherited failure handler
                    // is called.
                    receiver.super$onTaskFailed((SeafException) args[0]);
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = receiver.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1798805606:
                    receiver.super$onTaskSuccess();
                    result = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = receiver.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 1999324084:
                    receiver.super$onTaskCancelled();
                    result = null;
                    break;
                case 2025021518:
                    result = receiver.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            method, Integer.valueOf(method.hashCode()),
                            "com/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$3"));
            }
            return result;
        } catch (Throwable throwable) {
            // The throwable keeps its original type; rethrow$ never returns.
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast lets checked throwables propagate without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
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

    /**
     * These helpers call the TaskDialogListener versions directly, skipping the overrides above.
     */
    private void super$onTaskFailed(SeafException error) {
        super.onTaskFailed(error);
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

    /**
     * This gives swapped-in code access to the inherited cancellation handling, the only callback
     * not overridden here.
     */
    private void super$onTaskCancelled() {
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
