/*
 * Bridges a bound service's connection events to the outer AccountsActivity. When the service
 * connects, the binder is cast to FileMonitorService.MonitorBinder, and the service it returns is
 * passed with the activity to AccountsActivity.access$002; on disconnect the same call gets null
 * instead. Every constructor and callback first reads the static $change hook; when a hook is
 * installed, it hands its arguments to _access$dispatch and skips its own body. The second
 * constructor, access$super and the super$ helpers let that swapped-in code build instances and
 * reach java.lang.Object's methods by a hashed signature.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.monitor.FileMonitorService;

public class AccountsActivity$1 implements ServiceConnection {
    // Instant Run hook; when set, calls are forwarded to the swapped-in implementation
    public static transient volatile IncrementalChange $change;
    public final AccountsActivity this$0;

    public AccountsActivity$1(AccountsActivity activity) {
        super();
        // Reads $change once into a local so both dispatch checks below test the same hook, even
        // if the volatile field changes during construction.
        IncrementalChange incrementalChange = $change;
        this$0 = activity;
        AccountsActivity target;
        if (incrementalChange != null) {
            // the first slot holds the array itself as a placeholder for the constructor descriptor
            Object[] initArgs = new Object[2];
            initArgs[0] = initArgs;
            initArgs[1] = activity;
            // The hook may rewrite the array in place, and slot 1 is read back afterwards, so
            // target is whatever activity the hook left there.
            incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/AccountsActivity;)Ljava/lang/Object;", initArgs);
            target = (AccountsActivity) initArgs[1];
        } else {
            target = activity;
        }
        if (incrementalChange != null) {
            // target is used only here; with no hook installed, the constructor's work ends at the
            // field assignment above.
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/AccountsActivity$1;Lcom/obrenor/seadroid2/ui/activity/AccountsActivity;)V", new Object[]{this, target});
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{this, className, binder});
            return;
        }

        // Assumes the binder comes from FileMonitorService; a binder of any other class makes this
        // cast throw ClassCastException.
        FileMonitorService.MonitorBinder monitorBinder = (FileMonitorService.MonitorBinder) binder;
        AccountsActivity.access$002(this.this$0, monitorBinder.getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{this, className});
            return;
        }

        // access$002 gets null here, in place of the service that onServiceConnected handed over
        // for the same activity.
        AccountsActivity.access$002(this.this$0, null);
    }

    // Instant Run constructor selected by the descriptor hash in the first slot
    AccountsActivity$1(Object[] args, InstantReloadException reloadMarker) throws InstantReloadException {
        String descriptor = (String) args[0];
        // Only two descriptor hashes are accepted: one leaves this$0 null, and the other copies
        // the activity from slot 1. Any other hash fails with an InstantReloadException naming the
        // descriptor, its hash and this class.
        switch (descriptor.hashCode()) {
            case -1968665286:
                this$0 = null;
                break;
            case 5051011:
                this$0 = (AccountsActivity) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        descriptor, Integer.valueOf(descriptor.hashCode()), "com/obrenor/seadroid2/ui/activity/AccountsActivity$1"));
        }
    }

    // Lets swapped-in code reach the java.lang.Object super methods
    public static Object access$super(AccountsActivity$1 instance, String methodSignature, Object... args) {
        try {
            Object result;
            // Matches the hash of the requested signature against Object's methods. Void methods
            // yield null, and hashCode and equals results are boxed, so every branch produces one
            // Object. Arguments are read by position and unboxed through Number, so any numeric
            // wrapper is accepted for the wait timeouts.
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
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/obrenor/seadroid2/ui/activity/AccountsActivity$1"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Any throwable, including checked ones like InterruptedException or
            // CloneNotSupportedException, leaves unchanged through rethrow$ rather than wrapped.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Never returns normally. The unchecked cast to T lets a checked throwable escape, and the
        // RuntimeException return type lets callers write throw rethrow$(...) with no return after
        // the catch.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        // Like the other wait helpers, this needs the calling thread to hold this instance's
        // monitor, or Object.wait throws IllegalMonitorStateException.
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
        // The class does not implement Cloneable, so Object.clone throws
        // CloneNotSupportedException here.
        return super.clone();
    }
}
