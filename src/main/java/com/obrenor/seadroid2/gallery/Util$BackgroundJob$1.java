/*
 * A Runnable that detaches a background job: run removes the stored job as a life-cycle listener
 * from the object returned by access$000. It then dismisses the object returned by access$100, but
 * only if that object still has a window. Every entry point first reads the static $change hook;
 * when the hook is set, run, construction and superclass calls are dispatched to it by signature
 * string, and run's own body is skipped. The constructor stores the job in this$0 before init$0,
 * so the field is set even when the hook supplies the body. access$super and the super$ wrappers
 * expose the Object methods, and rethrow$ passes checked exceptions through unchanged.
 */
package com.obrenor.seadroid2.gallery;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

// Detaches the job from its activity and dismisses its progress dialog.
public class Util$BackgroundJob$1 implements Runnable {
    /**
     * Static, so one hook governs every instance, and volatile makes a new hook visible across
     * threads.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * The job this runnable acts on, set once in each constructor; through the hook constructor it
     * takes whatever init$1 returns.
     */
    public final Util.BackgroundJob this$0;

    public Util$BackgroundJob$1(Util.BackgroundJob job) {
        this$0 = job;
        init$0(job);
    }

    @Override
    public void run() {
        IncrementalChange change = $change;
        if (change != null) {
            // With a hook set, the hook replaces the whole body, and the listener removal and
            // dismiss below do not run.
            change._access$dispatch("run.()V", new Object[]{this});
        } else {
            // After removal, later life-cycle callbacks from the object returned by access$000 no
            // longer reach the job.
            Util.BackgroundJob.access$000(this$0).removeLifeCycleListener(this$0);
            // dismiss is called only when getWindow() is non-null; with no window the object is
            // left as it is.
            if (Util.BackgroundJob.access$100(this$0).getWindow() != null) {
                Util.BackgroundJob.access$100(this$0).dismiss();
            }
        }
    }

    /**
     * The final field takes init$1's result, so init$1 has to return the job for each signature it
     * accepts.
     */
    Util$BackgroundJob$1(Object[] args, InstantReloadException e) {
        this$0 = init$1(args, e);
    }

    private void init$0(Util.BackgroundJob job) {
        IncrementalChange change = $change;
        Util.BackgroundJob job1;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = job;
            // args holds itself at index 0 and the job at index 1, and the hook returns the array
            // that init$1 will route on.
            Object[] returnedArgs = (Object[]) change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/gallery/Util$BackgroundJob;)Ljava/lang/Object;",
                    args);
            // The job is read back from the array passed in, not from returnedArgs, so a hook
            // replaces it only by writing to args[1].
            job1 = (Util.BackgroundJob) args[1];
            // The returned array must start with a signature String, because init$1 casts args[0].
            init$1(returnedArgs, null);
        } else {
            // With no hook, the constructor argument is used as given.
            job1 = job;
        }
        if (change != null) {
            // The body call receives this and the chosen job in that order, matching the signature
            // string.
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/gallery/Util$BackgroundJob$1;Lcom/obrenor/seadroid2/gallery/Util$BackgroundJob;)V",
                    new Object[]{this, job1});
        }
    }

    // Picks the constructor to run from the hash of its signature; returns the job it was given, if any.
    private Util.BackgroundJob init$1(Object[] args, InstantReloadException e) {
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case -1968665286:
                // Returns null, so a hook constructor given this signature leaves this$0 null.
                return null;
            case 735915203:
                {
                    // args[1] must be a BackgroundJob or null, otherwise the cast throws
                    // ClassCastException.
                    Util.BackgroundJob job = (Util.BackgroundJob) args[1];
                    init$0(job);
                    return job;
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/gallery/Util$BackgroundJob$1"));
        }
    }

    // Calls a superclass method chosen by the hash of its signature.
    public static Object access$super(Util$BackgroundJob$1 instance, String signature, Object... args) {
        try {
            Object result;
            // Only the hash is compared, not the string, so any signature with a listed hash runs
            // that case.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1600833221:
                    // Casting through Number accepts any numeric box, e.g. {Integer 100, Long 5}
                    // calls wait(100, 5).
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
                        // The method returns Object, so the int result is boxed, while void calls
                        // return null.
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
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/gallery/Util$BackgroundJob$1"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Checked exceptions from wait, finalize or clone escape as they are instead of being
            // wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the original throwable, and the RuntimeException return type lets
        // the caller write throw rethrow$(x).
        throw (T) thrown;
    }

    /**
     * These wrappers let the static access$super call the Object implementations, which a static
     * method cannot reach through super.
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
