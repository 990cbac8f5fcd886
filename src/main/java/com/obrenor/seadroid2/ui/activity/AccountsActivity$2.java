/*
 * Click listener that opens AccountsActivity.CreateAccountChoiceDialog through the outer
 * activity's support fragment manager. Each constructor and callback checks the static $change
 * hook first. When the hook is set, it forwards its arguments to _access$dispatch instead of
 * running its own body. The reload constructor, access$super and the super$ helpers serve the
 * swapped-in code.
 */
package com.obrenor.seadroid2.ui.activity;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class AccountsActivity$2 implements View.OnClickListener {
    // Instant Run hook; when set, calls are forwarded to the swapped-in implementation
    public static transient volatile IncrementalChange $change;
    public final AccountsActivity this$0;

    public AccountsActivity$2(AccountsActivity accountsActivity) {
        AccountsActivity target;
        // The volatile hook is read once, and both checks below test this local, so construction
        // follows one consistent path.
        IncrementalChange incrementalChange = $change;
        this.this$0 = accountsActivity;
        if (incrementalChange != null) {
            // the first slot holds the array itself as a placeholder for the constructor descriptor
            Object[] initArgs = new Object[2];
            initArgs[0] = initArgs;
            initArgs[1] = accountsActivity;
            // After dispatch, slot 1 is read back, so a hook that rewrites the array changes the
            // activity handed to init$body.
            incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/AccountsActivity;)Ljava/lang/Object;", initArgs);
            target = (AccountsActivity) initArgs[1];
        } else {
            target = accountsActivity;
        }
        if (incrementalChange != null) {
            // Receives both this and the possibly rewritten activity; this$0 was already set from
            // the constructor argument, not from target.
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/AccountsActivity$2;Lcom/obrenor/seadroid2/ui/activity/AccountsActivity;)V", new Object[]{this, target});
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        // Creates a fresh dialog on each click. "Choose a server" is the fragment tag under which
        // the dialog is added to this manager, so findFragmentByTag with that string would locate
        // it.
        new AccountsActivity.CreateAccountChoiceDialog().show(this.this$0.getSupportFragmentManager(), "Choose a server");
    }

    // Instant Run constructor selected by the descriptor hash in the first slot
    AccountsActivity$2(Object[] args, InstantReloadException reloadMarker) throws InstantReloadException {
        String descriptor = (String) args[0];
        // Two descriptor hashes are accepted: one leaves this$0 null, and the other takes the
        // activity from slot 1. Any other hash raises InstantReloadException with the descriptor,
        // its hash and this class's path.
        switch (descriptor.hashCode()) {
            case -1968665286:
                this$0 = null;
                break;
            case 635509636:
                this$0 = (AccountsActivity) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        descriptor, Integer.valueOf(descriptor.hashCode()), "com/obrenor/seadroid2/ui/activity/AccountsActivity$2"));
        }
    }

    // Lets swapped-in code reach the java.lang.Object super methods
    public static Object access$super(AccountsActivity$2 instance, String methodSignature, Object... args) {
        try {
            Object result;
            // Each case delegates to the matching super$ helper. Void calls return null and
            // primitive results are boxed, so every branch yields one Object result. A hash that
            // matches no case throws InstantReloadException, which the catch below passes on as
            // well.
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
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/obrenor/seadroid2/ui/activity/AccountsActivity$2"));
            }
            return result;
        } catch (Throwable undeclared) {
            // rethrow$ hands the throwable on unwrapped, so checked exceptions from wait, finalize
            // or clone reach the caller as they are.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets any throwable leave as T. The RuntimeException return type lets
        // callers place the call after throw, and no value is ever returned.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable {
        // finalize is declared to throw Throwable, which access$super's catch also covers.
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
        // The calling thread must hold this instance's monitor, otherwise Object.wait throws
        // IllegalMonitorStateException.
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
