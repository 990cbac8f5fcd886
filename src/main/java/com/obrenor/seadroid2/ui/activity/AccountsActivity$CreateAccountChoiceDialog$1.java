/*
 * Handles a choice in AccountsActivity.CreateAccountChoiceDialog by starting AccountDetailActivity
 * from the dialog fragment, with intent extras that depend on the index picked. Index 0 sends only
 * a status extra; index 1 sends a different status plus a preset server extra; any other index
 * does nothing. The static $change hook is checked first in each constructor and callback. The
 * reload constructor, access$super and the super$ helpers serve the code that the hook swaps in.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class AccountsActivity$CreateAccountChoiceDialog$1 implements DialogInterface.OnClickListener {
    // Instant Run hook; when set, calls are forwarded to the swapped-in implementation
    public static transient volatile IncrementalChange $change;
    public final AccountsActivity.CreateAccountChoiceDialog this$0;

    public AccountsActivity$CreateAccountChoiceDialog$1(AccountsActivity.CreateAccountChoiceDialog accountChoiceDialog) {
        AccountsActivity.CreateAccountChoiceDialog target;
        // The hook is read once, so both dispatch checks in this constructor agree.
        IncrementalChange incrementalChange = $change;
        this.this$0 = accountChoiceDialog;
        if (incrementalChange != null) {
            // the first slot holds the array itself as a placeholder for the constructor descriptor
            Object[] initArgs = new Object[2];
            initArgs[0] = initArgs;
            initArgs[1] = accountChoiceDialog;
            // The descriptor names the dialog type as the argument. Slot 1 is read back
            // afterwards, so the hook may substitute the dialog passed to init$body.
            incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/AccountsActivity$CreateAccountChoiceDialog;)Ljava/lang/Object;", initArgs);
            target = (AccountsActivity.CreateAccountChoiceDialog) initArgs[1];
        } else {
            target = accountChoiceDialog;
        }
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/AccountsActivity$CreateAccountChoiceDialog$1;Lcom/obrenor/seadroid2/ui/activity/AccountsActivity$CreateAccountChoiceDialog;)V", new Object[]{this, target});
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // which is boxed with new Integer because the dispatch array holds only objects.
            incrementalChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
            return;
        }

        // Only the values 0 and 1 start anything. DialogInterface's button constants are negative
        // (BUTTON_POSITIVE is -1), so a button press lands in default and does nothing.
        switch (which) {
            case 0:
                // The fragment's host activity serves as the Intent's context, but startActivity
                // is called on the fragment itself.
                Intent addPublicServerIntent = new Intent(this.this$0.getActivity(), AccountDetailActivity.class);
                // Here status "one" is the only extra; the branch below uses status "two" and also
                // adds a server.
                addPublicServerIntent.putExtra("status", "one");
                this.this$0.startActivity(addPublicServerIntent);
                break;
            case 1:
                Intent addPrivateServerIntent = new Intent(this.this$0.getActivity(), AccountDetailActivity.class);
                addPrivateServerIntent.putExtra("status", "two");
                // The server extra is a fixed string set only in this branch; the intent built for
                // index 0 has no server extra.
                addPrivateServerIntent.putExtra("server", "https://seacloud.cc");
                this.this$0.startActivity(addPrivateServerIntent);
                break;
            default:
                break;
        }
    }

    // Instant Run constructor selected by the descriptor hash in the first slot
    AccountsActivity$CreateAccountChoiceDialog$1(Object[] args, InstantReloadException reloadMarker) throws InstantReloadException {
        String descriptor = (String) args[0];
        // Of the two accepted descriptor hashes, one leaves this$0 null and the other casts slot 1
        // to the dialog. An unknown hash throws InstantReloadException naming the descriptor, its
        // hash and this class path.
        switch (descriptor.hashCode()) {
            case -1968665286:
                this$0 = null;
                break;
            case 761853059:
                this$0 = (AccountsActivity.CreateAccountChoiceDialog) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        descriptor, Integer.valueOf(descriptor.hashCode()),
                        "com/obrenor/seadroid2/ui/activity/AccountsActivity$CreateAccountChoiceDialog$1"));
        }
    }

    // Lets swapped-in code reach the java.lang.Object super methods
    public static Object access$super(AccountsActivity$CreateAccountChoiceDialog$1 instance, String methodSignature, Object... args) {
        try {
            Object result;
            // The hash of the requested Object method signature picks the super$ helper. Void
            // helpers give null, and hashCode and equals results are boxed. wait's timeout
            // arguments are unboxed through Number, so any numeric wrapper fits.
            switch (methodSignature.hashCode()) {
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
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodSignature, Integer.valueOf(methodSignature.hashCode()),
                            "com/obrenor/seadroid2/ui/activity/AccountsActivity$CreateAccountChoiceDialog$1"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves through rethrow$ unwrapped, including the
            // InstantReloadException from the default branch.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Never returns normally. The generic cast lets checked throwables escape, and the
        // RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        // All three wait helpers require the calling thread to hold this instance's monitor, or
        // Object.wait throws IllegalMonitorStateException.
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
        // The class is not Cloneable, so this throws CloneNotSupportedException, which
        // access$super rethrows unchanged.
        return super.clone();
    }
}
