/*
 * Tracks focus on the view it listens to, logged as serverText: each change is logged and copied
 * into the activity's serverTextFocused field. While the static $change hook is null, the
 * constructor binds the activity and onFocusChange runs its own body. Once the hook is set, the
 * constructor still binds the activity and then passes its arguments to the hook, and
 * onFocusChange hands the whole event to the hook. The hook reaches this instance through the
 * second constructor and reaches Object's methods through access$super. Both pick their action
 * from the hash of a signature string.
 */
package com.obrenor.seadroid2.ui.activity;

import android.util.Log;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class AccountDetailActivity$1 implements View.OnFocusChangeListener {

    /**
     * Read on entry by the constructor and onFocusChange; while it is null every method runs its
     * own body.
     */
    public static transient volatile IncrementalChange $change;

    public final AccountDetailActivity this$0;

    public AccountDetailActivity$1(AccountDetailActivity receiver) {
        // $change is read once into a local so that both checks below see the same value even if
        // the static field changes during construction.
        IncrementalChange incrementalChange = $change;
        // The final field is set first and without condition, so the instance is bound to receiver
        // whether or not a hook is present.
        this.this$0 = receiver;
        AccountDetailActivity activity = receiver;
        if (incrementalChange != null) {
            Object[] initArgs = new Object[2];
            // The array holds itself in slot 0 and the activity in slot 1; whatever the hook
            // leaves in slot 1 is read back and passed on to init$body.
            initArgs[0] = initArgs;
            initArgs[1] = receiver;
            incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/AccountDetailActivity;)Ljava/lang/Object;", initArgs);
            activity = (AccountDetailActivity) initArgs[1];
        }
        if (incrementalChange != null) {
            Object[] bodyArgs = new Object[2];
            bodyArgs[0] = this;
            bodyArgs[1] = activity;
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/AccountDetailActivity$1;Lcom/obrenor/seadroid2/ui/activity/AccountDetailActivity;)V", bodyArgs);
        }
    }

    // Constructor selected by the hash of the signature string in args[0]
    AccountDetailActivity$1(Object[] args, InstantReloadException unused) {
        // Only two hashes are accepted: one leaves this$0 null, the other takes the activity from
        // args[1]. Any other signature throws InstantReloadException naming the signature, its
        // hash and this class.
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case 361034069:
                this.this$0 = (AccountDetailActivity) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/AccountDetailActivity$1"}));
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // When the hook is set it takes the whole event, and this method returns without logging
        // or touching the activity.
        IncrementalChange incrementalChange = $change;
        String tag = "AccountDetailActivity";
        if (incrementalChange != null) {
            // hasFocus is boxed because the dispatch takes an Object array.
            incrementalChange._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(hasFocus)});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("serverText has focus: ");
        sb.append(hasFocus ? "yes" : "no");
        Log.d(tag, sb.toString());
        // For example, when focus leaves, hasFocus is false, "serverText has focus: no" is logged
        // and serverTextFocused becomes false.
        this.this$0.serverTextFocused = hasFocus;
    }

    /**
     * Lets the hook call Object's methods on this instance by signature. The hash of signature
     * picks a private super$ helper, numeric arguments are unboxed through Number, void helpers
     * yield null, and int and boolean results come back boxed.
     */
    public static Object access$super(AccountDetailActivity$1 self, String signature, Object... args) {
        try {
            switch (signature.hashCode()) {
                case -2128160755:
                    return self.super$toString();
                case -1600833221:
                    self.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    return null;
                case -1554832987:
                    self.super$finalize();
                    return null;
                case -1166127280:
                    self.super$notify();
                    return null;
                case -1021472056:
                    self.super$wait(((Number) args[0]).longValue());
                    return null;
                case -712101345:
                    self.super$notifyAll();
                    return null;
                case 201261558:
                    return self.super$getClass();
                case 244142972:
                    self.super$wait();
                    return null;
                case 1403628309:
                    return new Integer(self.super$hashCode());
                case 1814730534:
                    return new Boolean(self.super$equals(args[0]));
                case 2025021518:
                    return self.super$clone();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/AccountDetailActivity$1"}));
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unchanged through rethrow$; the throw
            // keyword only satisfies the compiler, since rethrow$ never returns.
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as is, without
        // being wrapped.
        throw (T) thrown;
    }

    /**
     * This and each super$ helper below forward to the Object implementation, so that access$super
     * can reach methods that this class inherits.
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
