/*
 * Acts as the Parcelable.Creator for ImageManager.ImageListParam, building one instance from a
 * Parcel or an array of a given length. Each method first reads the static $change hook: when it
 * is set, the call is forwarded to _access$dispatch with a signature string and the boxed
 * arguments, and the result is cast back. Otherwise createFromParcel calls the ImageListParam
 * constructor that takes the Parcel and null, and newArray allocates a plain array. Construction
 * runs through initialize, which asks the hook for constructor arguments, hands them to
 * initializeFromArgs, and then runs the hook's body step.
 */
package com.obrenor.seadroid2.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public final class ImageManager$ImageListParam$1 implements Parcelable.Creator {
    /**
     * Null until replacement code is installed; each method copies it to a local before testing
     * it.
     */
    public static transient volatile IncrementalChange $change;

    public ImageManager$ImageListParam$1() {
        initialize();
    }

    @Override
    public ImageManager.ImageListParam createFromParcel(Parcel in) {
        // Reading the field once means the null test and the dispatch use the same value even if
        // another thread changes it in between.
        IncrementalChange change = $change;
        return change != null
                ? (ImageManager.ImageListParam) change._access$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/obrenor/seadroid2/gallery/ImageManager$ImageListParam;",
                new Object[]{this, in}) : new ImageManager.ImageListParam(in, null);
    }

    @Override
    public ImageManager.ImageListParam[] newArray(int size) {
        IncrementalChange change = $change;
        return change != null
                ? (ImageManager.ImageListParam[]) change._access$dispatch("newArray.(I)[Lcom/obrenor/seadroid2/gallery/ImageManager$ImageListParam;",
                new Object[]{this, new Integer(size)}) : new ImageManager.ImageListParam[size];
    }

    ImageManager$ImageListParam$1(Object[] args, InstantReloadException e) {
        // Used when replacement code supplies the constructor arguments; the signature in args[0]
        // picks the setup path.
        initializeFromArgs(args, e);
    }

    // Dispatches a superclass call, selected by the hash code of its signature.
    public static Object access$super(ImageManager$ImageListParam$1 instance, String signature, Object... args) {
        try {
            Object result;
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
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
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
                            signature, Integer.valueOf(signature.hashCode()),
                            "com/obrenor/seadroid2/gallery/ImageManager$ImageListParam$1"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Checked exceptions from the super$ wrappers leave this method unwrapped, as thrown.
            throw rethrow$(undeclared$);
        }
    }

    private void initialize() {
        IncrementalChange change = $change;
        if (change != null) {
            // The array is stored in its own first slot, so the hook gets both the array and a
            // reference to it through one argument.
            Object[] args = new Object[1];
            args[0] = args;
            // The array the hook returns must hold, in slot 0, a signature whose hash matches a
            // case in initializeFromArgs, or construction throws InstantReloadException.
            initializeFromArgs((Object[]) change._access$dispatch("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", args), null);
        }
        // The body step runs after the argument step, matching the order of a constructor's
        // argument evaluation and body.
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/gallery/ImageManager$ImageListParam$1;)V",
                    new Object[]{this});
        }
    }

    private void initializeFromArgs(Object[] args, InstantReloadException e) {
        String signature = (String) args[0];
        // As in access$super, only the hash of the signature is compared.
        switch (signature.hashCode()) {
            case -1968665286:
                // Nothing to set up for this signature, since the class has no instance fields.
                break;
            case -1323101567:
                // This signature maps to the no-argument setup path.
                initialize();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/gallery/ImageManager$ImageListParam$1"));
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as is; the declared
        // return type lets callers write throw rethrow$(...).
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
