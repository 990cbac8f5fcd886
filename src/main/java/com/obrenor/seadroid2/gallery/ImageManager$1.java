/*
 * Lets code installed at run time reach the Object methods this class inherits through a hook, the
 * static $change field holding an IncrementalChange. The hook passes a method signature string,
 * and access$super switches on that string's hash code to pick one private super$ wrapper. It
 * unpacks boxed arguments from the varargs array, boxes primitive results, and returns null for
 * void calls. The constructor that takes an argument array accepts one signature hash and throws
 * InstantReloadException for any other, setting no state.
 */
package com.obrenor.seadroid2.gallery;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class ImageManager$1 {
    /**
     * Null until replacement code is installed; volatile so a value set by another thread is
     * visible on the next read, and transient so it is left out of serialized state.
     */
    public static transient volatile IncrementalChange $change;

    ImageManager$1(Object[] args, InstantReloadException e) {
        String signature = (String) args[0];
        // Only the hash is compared, not the full string, so any signature whose hash equals this
        // value is accepted too.
        switch (signature.hashCode()) {
            case -1968665286:
                return;
            default:
                // The message carries the signature, its hash and the class path, so a failed
                // lookup shows which entry point was missing.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/gallery/ImageManager$1"));
        }
    }

    // Dispatches a superclass call, selected by the hash code of its signature.
    public static Object access$super(ImageManager$1 instance, String signature, Object... args) {
        try {
            Object result;
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1600833221:
                    // Arguments arrive boxed, and casting to Number accepts any numeric wrapper:
                    // an Integer 500 and an Integer 0 become timeout 500L and nanos 0.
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
                        // The method returns Object, so primitive results from hashCode and equals
                        // are wrapped before being returned.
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
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/gallery/ImageManager$1"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Checked exceptions from the wrappers, such as InterruptedException from wait or
            // Throwable from finalize, pass through unchanged rather than being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown without a
        // checked-exception declaration; the RuntimeException return type lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }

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
