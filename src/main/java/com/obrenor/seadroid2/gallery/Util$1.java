/*
 * Provides a View.OnClickListener whose own click handling is empty: each call reads the static
 * $change hook and, when it is set, forwards the call to it by method signature. Construction
 * follows the same pattern: init$0 asks the hook for constructor arguments and a body, and init$1
 * routes on the hash of the signature string it is handed. access$super lets hook code reach an
 * instance's Object methods through private super$ wrappers. rethrow$ lets checked exceptions from
 * those calls pass out unchanged.
 */
package com.obrenor.seadroid2.gallery;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

// Click listener that does nothing unless Instant Run swaps in a new body.
public final class Util$1 implements View.OnClickListener {
    /**
     * Shared by every instance, so setting it changes all listeners at once; volatile makes a
     * newly set hook visible to every thread, and each method reads it once into a local so one
     * call sees a single value.
     */
    public static transient volatile IncrementalChange $change;

    public Util$1() {
        init$0();
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = $change;
        if (change != null) {
            // The listener and the clicked view go in one array, this first, so the hook can act
            // as the method body; with no hook set the click is ignored.
            change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }

    /**
     * Hook-facing constructor: the first element of args must be a signature String for init$1 to
     * route on, and e is passed along without being read.
     */
    Util$1(Object[] args, InstantReloadException e) {
        init$1(args, e);
    }

    // Calls a superclass method chosen by the hash of its signature.
    public static Object access$super(Util$1 instance, String signature, Object... args) {
        try {
            Object result;
            // Only the hash is compared, not the string itself, so any signature with a listed
            // hash runs that case.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1600833221:
                    // Arguments arrive boxed as Object, and casting through Number accepts any
                    // numeric box, e.g. args {Long 500, Integer 0} calls wait(500, 0).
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
                        // Primitive results are boxed because the method returns Object, while the
                        // void calls yield null.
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/gallery/Util$1"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Any Throwable, checked or not, leaves through rethrow$ as is instead of being
            // wrapped.
            throw rethrow$(undeclared$);
        }
    }

    private void init$0() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[1];
            args[0] = args;
            // The hook's answer for the argument array goes to init$1, which reads its first
            // element as the constructor signature.
            init$1((Object[]) change._access$dispatch("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", args), null);
        }
        if (change != null) {
            // The hook then runs the constructor body on this instance.
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/gallery/Util$1;)V", new Object[]{this});
        }
    }

    // Picks the constructor to run from the hash of its signature.
    private void init$1(Object[] args, InstantReloadException e) {
        // A first element that is not a String fails here with ClassCastException.
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -1968665286:
                // This case does no further setup.
                break;
            case -1618678481:
                init$0();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/gallery/Util$1"));
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type variable is erased at run time, so the throwable is thrown
        // unchanged; the RuntimeException return type lets callers write throw rethrow$(x) so the
        // compiler sees that the branch ends.
        throw (T) thrown;
    }

    /**
     * Each super$ wrapper lets the static access$super reach the Object implementation, which a
     * static method cannot call with super.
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
