/*
 * Turns a click on a two-item dialog into a call to the outer activity's downloadDir, passing the
 * directory path current at click time and a flag chosen by the item index. Each method first
 * reads the static $change; when it is non-null, the call goes to _access$dispatch with a
 * signature string and the arguments instead of the body below. access$super is the reverse route:
 * it takes such a signature, matches its hash, and runs the named Object method on the given
 * instance through a private super$ helper, rethrowing any failure unchanged.
 */
package com.obrenor.seadroid2.ui.activity;

import android.content.DialogInterface;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Maps a two-item choice dialog onto downloadDir: item 0 passes false, item 1 passes true, and any
 * other value does nothing.
 */
public class BrowserActivity$4 implements DialogInterface.OnClickListener {
    /**
     * Static and volatile, so one assignment affects every instance at once and each method sees
     * the newest value on its next call.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Assigned before the $change check, so it holds the passed-in activity even on the dispatch
     * path.
     */
    public final BrowserActivity this$0;

    public BrowserActivity$4(BrowserActivity browserActivity) {
        IncrementalChange change = $change;
        this.this$0 = browserActivity;
        if (change != null) {
            Object[] args = new Object[2];
            // Slot 0 holds the array itself. init$args may replace slot 1, which is read back
            // before init$body runs.
            args[0] = args;
            args[1] = browserActivity;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)Ljava/lang/Object;", args);
            // Only the local handed to init$body changes; this$0 keeps the original argument.
            browserActivity = (BrowserActivity) args[1];
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$4;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)V", new Object[]{this, browserActivity});
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Read once into a local so the null test and the dispatch use the same value.
        IncrementalChange change = $change;
        if (change != null) {
            // The int is boxed into an Integer because the dispatch takes an Object array.
            change._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
        } else if (which == 0) {
            // The directory path is read from navContext at click time. It therefore follows the
            // directory shown when the item is picked, not when the dialog was built.
            this.this$0.downloadDir(this.this$0.navContext.getDirPath(), false);
        } else if (which == 1) {
            // Same click-time path lookup as item 0; only the flag differs.
            this.this$0.downloadDir(this.this$0.navContext.getDirPath(), true);
        }
    }

    // Instant Run: invokes a superclass method selected by the hash of its signature
    public static Object access$super(BrowserActivity$4 instance, String signature, Object... args) {
        try {
            Object result;
            // Cases are keyed on the hash of the signature string. An unmatched signature throws
            // InstantReloadException naming the string, its hash and this class.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1600833221:
                    // The Number casts accept any boxed numeric type: the timeout in milliseconds,
                    // then the extra nanoseconds.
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
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        // Primitive results are boxed because the method returns Object; void
                        // calls return null.
                        result = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    // Reached for any signature without a case here.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$4"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves unchanged rather than wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass without a throws clause; the method
        // never returns, and its return type only allows throw rethrow$(...) at call sites.
        throw (T) thrown;
    }

    /**
     * OnClickListener is an interface, so these helpers reach only Object's implementations; each
     * exists because a super call cannot be made from the static access$super.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    /**
     * Declares Throwable, which access$super passes on through rethrow$.
     */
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
