/*
 * Handles a dialog button in the settings fragment by dismissing the dialog, and does nothing
 * else. The constructor and onClick first read the static $change hook; when it is set, the work
 * goes to swapped-in code instead of the local body. The reload constructor, reloadOuter,
 * access$super and the super$ helpers give swapped-in code a way to rebuild an instance and call
 * the inherited Object methods.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.content.DialogInterface;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Although it keeps the fragment in this$0, the local click body does not use it; only dispatched
 * code could.
 */
public class SettingsPreferenceFragment$2 implements DialogInterface.OnClickListener {
    // Set by Instant Run to redirect calls to hot-swapped code
    public static transient volatile IncrementalChange $change;
    public final SettingsPreferenceFragment this$0;

    public SettingsPreferenceFragment$2(SettingsPreferenceFragment fragment) {
        // The hook is read once, so both constructor checks act on the same value.
        IncrementalChange change = $change;
        this.this$0 = fragment;
        if (change != null) {
            // The hook may replace args[1], and the fragment is then taken from it for the
            // redirected constructor body.
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = fragment;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment;)Ljava/lang/Object;", args);
            fragment = (SettingsPreferenceFragment) args[1];
        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$2;Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment;)V", new Object[]{this, fragment});
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // As in the constructor, a single read of $change decides between the hook and the local
        // body.
        IncrementalChange change = $change;
        if (change != null) {
            // which is boxed to travel in the Object[] argument array.
            change._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
        } else {
            // Dismissing is the only local action; the else keeps it from running when the hook
            // has taken the call.
            dialog.dismiss();
        }
    }

    /**
     * Swapped-in code recreates the object through this constructor; the exception parameter only
     * gives it a signature distinct from the public one.
     */
    SettingsPreferenceFragment$2(Object[] args, InstantReloadException unused) throws InstantReloadException {
        this(reloadOuter(args));
    }

    // Picks the outer fragment for the constructor named by a reload; the plain super constructor carries none
    private static SettingsPreferenceFragment reloadOuter(Object[] args) throws InstantReloadException {
        // args[0] is the constructor signature, and its hash chooses which outer fragment, if any,
        // is passed on.
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -1968665286:
                return null;
            case 1222367748:
                return (SettingsPreferenceFragment) args[1];
            default:
                // An unmatched signature throws, reporting the string, its hash and this class
                // path.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$2"));
        }
    }

    // Lets hot-swapped code reach the superclass implementations
    public static Object access$super(SettingsPreferenceFragment$2 receiver, String method, Object... args) {
        // Wrapping every branch lets checked exceptions from the super$ calls pass through
        // rethrow$ undeclared.
        try {
            Object result;
            // The switch on the descriptor hash maps to a super$ helper; primitive results are
            // boxed, and void calls give null.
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
                case 1403628309:
                    {
                        int hashCode = receiver.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = receiver.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = receiver.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            method, Integer.valueOf(method.hashCode()),
                            "com/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$2"));
            }
            return result;
        } catch (Throwable throwable) {
            // The original throwable is rethrown unchanged; rethrow$ never returns normally.
            throw rethrow$(throwable);
        }
    }

    /**
     * The generic cast makes any throwable, checked or not, escape without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The super$ helpers call Object's own implementations directly, bypassing anything this class
     * overrides.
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
