/*
 * Declares no logic beyond Instant Run plumbing: a static IncrementalChange hook, a constructor
 * that accepts a single signature, and an access$super dispatcher that maps a method name to a
 * private helper calling the Object implementation. Callers reach the Object methods by name
 * through access$super, and every failure there leaves through rethrow.
 */
package com.obrenor.seadroid2.ui.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class ActivitiesFragment$1 {
    /**
     * Never assigned in this class. Because it is static, one value serves every instance, and
     * because it is volatile, a write from another thread is seen without locking.
     */
    public static transient volatile IncrementalChange $change;

    // Instant Run constructor, selected by the hash of the signature in args[0]
    ActivitiesFragment$1(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[0];
        // Only the hash is compared. A different string with the same hashCode would also be
        // accepted, and any other hash falls through to the throw below.
        switch (signature.hashCode()) {
            case -1968665286: {
                return;
            }
        }
        // The message carries the signature, its hashCode and the class path, so a rejected
        // signature can be traced to this class.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/obrenor/seadroid2/ui/fragment/ActivitiesFragment$1"));
    }

    // Lets Instant Run reach the superclass implementations by name
    public static Object access$super(ActivitiesFragment$1 instance, String name, Object... args) {
        try {
            // Each case maps the hashCode of a method name to one helper. Helpers that produce a
            // value have it returned, boxed if it is primitive, and void helpers give null.
            switch (name.hashCode()) {
                case -2128160755: {
                    return instance.super$toString();
                }
                case -1600833221: {
                    // Arguments arrive as Objects and are unboxed through Number, so any numeric
                    // box works for the timeout and nanos. For example, Long 500 and Integer 0
                    // become wait(500L, 0).
                    instance.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    return null;
                }
                case -1554832987: {
                    instance.super$finalize();
                    return null;
                }
                case -1166127280: {
                    instance.super$notify();
                    return null;
                }
                case -1021472056: {
                    instance.super$wait(((Number) args[0]).longValue());
                    return null;
                }
                case -712101345: {
                    instance.super$notifyAll();
                    return null;
                }
                case 201261558: {
                    return instance.super$getClass();
                }
                case 244142972: {
                    instance.super$wait();
                    return null;
                }
                case 1403628309: {
                    return new Integer(instance.super$hashCode());
                }
                case 1814730534: {
                    return new Boolean(instance.super$equals(args[0]));
                }
                case 2025021518: {
                    return instance.super$clone();
                }
            }
            // A name whose hash matches no case ends here. The catch below catches this throw too
            // and passes it through rethrow unchanged.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/obrenor/seadroid2/ui/fragment/ActivitiesFragment$1"));
        } catch (Throwable undeclared) {
            // Catching Throwable covers the checked exceptions of wait, finalize and clone, which
            // access$super does not declare.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged even when it is
        // checked. The RuntimeException return type only lets callers write throw rethrow(...),
        // and nothing is ever returned.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable {
        // Reached only through access$super, whose catch routes any Throwable from Object.finalize
        // through rethrow.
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
        // This class extends Object and implements no interface, so it is not Cloneable, and
        // Object.clone always throws CloneNotSupportedException here.
        return super.clone();
    }
}
