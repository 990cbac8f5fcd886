/*
 * Connects a file-fetch dialog's outcome to the activity: a successful fetch starts the stored
 * intent from the activity, and dismissal clears the activity's fetchFileDialog field. Failure
 * leads to no action unless a $change handler is set. Each callback passes the call to the static
 * $change handler when one is set and skips its own body. The public constructor sets the activity
 * and intent fields; access$super and the array-based constructor serve the handler.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.dialog.FetchFileDialog;

public class BrowserActivity$8 implements FetchFileDialog.FetchFileListener {
    /**
     * Static handler for all instances; null means the callbacks below run as written, and
     * volatile makes a newly set value visible on every thread.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Activity that starts the intent and holds the fetchFileDialog field.
     */
    public final BrowserActivity this$0;
    /**
     * Intent started only after a successful fetch.
     */
    public final Intent val$intent;

    public void onSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onSuccess.()V", new Object[]{this});
            return;
        }
        // The intent passed to the constructor is started without changes.
        this.this$0.startActivity(this.val$intent);
    }

    public void onDismiss() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onDismiss.()V", new Object[]{this});
            return;
        }
        // Setting the activity's field to null removes its reference to the dialog that has just
        // closed.
        this.this$0.fetchFileDialog = null;
    }

    /**
     * Has no body of its own: with no handler set, a failed fetch starts nothing and leaves
     * fetchFileDialog unchanged.
     */
    public void onFailure(SeafException err) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onFailure.(Lcom/ps/gosecured/SeafException;)V", new Object[]{this, err});
        }
    }

    /**
     * Fills the fields from packed arguments: the hash of the slot-0 signature selects either null
     * for both fields or the values from slots 1 and 2. The exception parameter is not read.
     */
    BrowserActivity$8(Object[] args, InstantReloadException exception) {
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                this.val$intent = null;
                break;
            case 44747223:
                this.this$0 = (BrowserActivity) args[1];
                this.val$intent = (Intent) args[2];
                break;
            default:
                // Unknown signatures throw, so each instance built here has both final fields set.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$8"}));
        }
    }

    /**
     * The fields are assigned first; a set handler then gets an argument dispatch followed by a
     * body dispatch.
     */
    public BrowserActivity$8(BrowserActivity activity, Intent intent) {
        this.this$0 = activity;
        this.val$intent = intent;
        BrowserActivity localActivity;
        Intent localIntent;
        IncrementalChange change = $change;
        if (change != null) {
            // Slot 0 holds the array itself and slots 1 and 2 the arguments, which the handler may
            // replace.
            Object[] args = new Object[3];
            args[0] = args;
            args[1] = activity;
            args[2] = intent;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;Landroid/content/Intent;)Ljava/lang/Object;", args);
            // Read back after the first dispatch and handed to the body dispatch; the fields keep
            // their original values.
            localActivity = (BrowserActivity) args[1];
            localIntent = (Intent) args[2];
        } else {
            localActivity = activity;
            localIntent = intent;

        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$8;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;Landroid/content/Intent;)V", new Object[]{this, localActivity, localIntent});
        }
    }

    // Dispatches super calls requested by hot-swapped code, keyed by method signature hash
    public static Object access$super(BrowserActivity$8 instance, String signature, Object... args) {
        // The try lets checked exceptions from wait, finalize and clone escape through rethrow$.
        try {
            Object result;
            // Only Object's methods are listed because this class implements an interface; each
            // hash calls one super$ helper, and void cases yield null.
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
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    // Primitive results are boxed for the Object return type.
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
                    // An unmatched signature throws with the signature, its hash and this class's
                    // path.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$8"}));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws the argument unchanged; the unchecked cast hides checked exceptions from the
     * compiler, and the RuntimeException return type only lets callers write throw before the
     * call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The super$ helpers let the static access$super reach superclass methods, which it cannot
     * call through super.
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
