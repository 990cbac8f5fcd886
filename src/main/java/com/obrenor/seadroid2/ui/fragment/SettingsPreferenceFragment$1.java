/*
 * Handles a click on a dialog button owned by the settings fragment. If the camera upload service
 * belongs to the current account, it stops that service, then signs the account out, opens the
 * accounts screen and finishes the object that launched it. The constructor and onClick first read
 * the static $change hook; when the hook is set, the call is handed to the swapped-in code. The
 * reload constructor, reloadOuter, access$super and the super$ helpers let swapped-in code rebuild
 * an instance and reach the Object methods this class inherits.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SettingsManager;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.cameraupload.CameraUploadService;
import com.obrenor.seadroid2.ui.activity.AccountsActivity;

/**
 * One instance is bound to one fragment, held in this$0; onClick reaches the fragment's state only
 * through its static access$ methods.
 */
public class SettingsPreferenceFragment$1 implements DialogInterface.OnClickListener {
    // Set by Instant Run to redirect calls to hot-swapped code
    public static transient volatile IncrementalChange $change;
    /**
     * This is set before any hook dispatch, so it is already in place when the constructor body is
     * redirected.
     */
    public final SettingsPreferenceFragment this$0;

    public SettingsPreferenceFragment$1(SettingsPreferenceFragment fragment) {
        // The hook is read once into a local, so both checks below see the same value even if
        // $change is replaced while this runs.
        IncrementalChange change = $change;
        this.this$0 = fragment;
        if (change != null) {
            // The hook receives the constructor arguments in an array and may rewrite args[1]; the
            // fragment is read back from it so the redirected body gets the value the hook chose.
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = fragment;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment;)Ljava/lang/Object;", args);
            fragment = (SettingsPreferenceFragment) args[1];
        }
        if (change != null) {
            // The swapped-in constructor body receives this instance and the fragment as read back
            // above.
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$1;Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment;)V", new Object[]{this, fragment});
        }
    }

    /**
     * The dialog and which arguments are not used locally, so any click routed to this listener
     * runs the full sign-out sequence.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        IncrementalChange change = $change;
        if (change != null) {
            // which is boxed so it fits the Object[] argument array, and the return keeps the
            // local body from also running.
            change._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
            return;
        }
        // The account is captured before sign-out, so the check below compares against the account
        // being signed out.
        Account account = SettingsPreferenceFragment.access$000(this.this$0).getCurrentAccount();
        // The service is stopped only when the stored upload email and server both match this
        // account. With no upload email stored, the null check stops evaluation and nothing is
        // stopped. With the same email but a different server, the server test fails and the
        // service keeps running.
        if (SettingsManager.instance().getCameraUploadAccountEmail() != null && SettingsManager.instance().getCameraUploadAccountEmail().equals(account.getEmail()) && SettingsManager.instance().getCameraUploadAccountServer().equals(account.getServer())) {
            // An explicit intent naming CameraUploadService is used, so only that service is asked
            // to stop.
            SettingsPreferenceFragment.access$100(this.this$0).stopService(new Intent(SettingsPreferenceFragment.access$100(this.this$0), CameraUploadService.class));
        }
        // This runs after the service check; that check used the account captured earlier, not
        // whatever is current afterwards.
        SettingsPreferenceFragment.access$000(this.this$0).signOutCurrentAccount();
        // The accounts screen is started before finish is called on the same object that starts
        // it.
        SettingsPreferenceFragment.access$100(this.this$0).startActivity(new Intent(SettingsPreferenceFragment.access$100(this.this$0), AccountsActivity.class));
        SettingsPreferenceFragment.access$100(this.this$0).finish();
    }

    /**
     * Swapped-in code uses this constructor to recreate the object; the InstantReloadException
     * parameter only separates its signature from the public constructor.
     */
    SettingsPreferenceFragment$1(Object[] args, InstantReloadException unused) throws InstantReloadException {
        this(reloadOuter(args));
    }

    // Picks the outer fragment for the constructor named by a reload; the plain super constructor carries none
    private static SettingsPreferenceFragment reloadOuter(Object[] args) throws InstantReloadException {
        // args[0] holds the constructor signature string, and the switch on its hash selects the
        // constructor it names.
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -1968665286:
                return null;
            case 1830444611:
                return (SettingsPreferenceFragment) args[1];
            default:
                // An unknown signature fails at once, with the signature, its hash and this class
                // path in the message.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$1"));
        }
    }

    // Lets hot-swapped code reach the superclass implementations
    public static Object access$super(SettingsPreferenceFragment$1 receiver, String method, Object... args) {
        // Every branch runs inside the try, so checked exceptions from wait, finalize or clone
        // reach rethrow$ instead of needing a throws clause.
        try {
            Object result;
            // The switch is on the hash of the method descriptor. Each case calls the matching
            // super$ helper, boxes a primitive result, and yields null for void methods.
            switch (method.hashCode()) {
                case -2128160755:
                    result = receiver.super$toString();
                    break;
                case -1600833221:
                    // Numeric arguments are unboxed through Number, so any boxed numeric type is
                    // accepted for the timeout and nanos.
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
                            "com/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$1"));
            }
            return result;
        } catch (Throwable throwable) {
            // rethrow$ always throws; the throw here only satisfies the compiler, and the original
            // throwable propagates as is.
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable leave without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the inherited Object version directly, skipping any override in
     * this class.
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
