/*
 * A Runnable bound to one GridViewSpecial whose run() passes that view and -3 to the static
 * GridViewSpecial.access$772, then calls showContextMenu() on the view. The public constructor and
 * run() consult the static $change hook first; if it is set, the call is handed over, and run()
 * does nothing else. The array-taking constructor and access$super match a name string by its
 * hashCode, throwing InstantReloadException when nothing matches. Throwables from the helpers that
 * access$super calls escape unchanged through rethrow$.
 */
package com.obrenor.seadroid2.gallery;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class GridViewSpecial$2
implements Runnable {
    /**
     * One hook for the whole class; volatile so a change made on another thread is visible to the
     * next call, and null keeps the local behaviour.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * The view this task acts on, fixed at construction and used twice in run().
     */
    public final GridViewSpecial this$0;

    public GridViewSpecial$2(GridViewSpecial gridViewSpecial) {
        // Captured once so the two checks below agree even if $change is reassigned meanwhile.
        IncrementalChange incrementalChange = $change;
        this.this$0 = gridViewSpecial;
        if (incrementalChange != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = gridViewSpecial;
            incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/gallery/GridViewSpecial;)Ljava/lang/Object;", args);
            // The hook may swap the argument in args; the new value reaches only init$body, since
            // this$0 was set from the original before dispatch.
            gridViewSpecial = (GridViewSpecial)args[1];
        }
        if (incrementalChange != null) {
            // The second phase gets this instance, already holding this$0, plus the possibly
            // swapped view.
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/gallery/GridViewSpecial$2;Lcom/obrenor/seadroid2/gallery/GridViewSpecial;)V", new Object[]{this, gridViewSpecial});
        }
    }

    @Override
    public void run() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("run.()V", new Object[]{this});
            // With a hook present neither the accessor call nor showContextMenu() runs here.
            return;
        }
        // Runs before showContextMenu(), so whatever the accessor updates on the view is in place
        // when the menu is requested; a null this$0 from the array-taking constructor would make
        // this path fail.
        GridViewSpecial.access$772(this.this$0, -3);
        this.this$0.showContextMenu();
    }

    // Constructor selected by the hot-swap runtime through the hash of the constructor descriptor
    GridViewSpecial$2(Object[] args, InstantReloadException unused) {
        String name = (String) args[0];
        // Two hashes are recognised, one giving a null this$0 and one casting args[1] to
        // GridViewSpecial; anything else throws InstantReloadException naming the string, its hash
        // and this class.
        switch (name.hashCode()) {
            case -1968665286:
                this.this$0 = null;
                break;
            case 2006654690:
                this.this$0 = (GridViewSpecial) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/obrenor/seadroid2/gallery/GridViewSpecial$2"));
        }
    }

    // Gives swapped-in code access to the superclass methods
    public static Object access$super(GridViewSpecial$2 self, String name, Object... args) {
        try {
            Object result;
            // Every case delegates to a super$ helper; void calls yield null, and int and boolean
            // results are boxed into Integer and Boolean.
            switch (name.hashCode()) {
                case -2128160755:
                    result = self.super$toString();
                    break;
                case -1600833221:
                    // Accepts any boxed Number, e.g. a Double 2.9 becomes timeout 2L through
                    // longValue().
                    self.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    self.super$finalize();
                    result = null;
                    break;
                case -1166127280:
                    self.super$notify();
                    result = null;
                    break;
                case -1021472056:
                    self.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -712101345:
                    self.super$notifyAll();
                    result = null;
                    break;
                case 201261558:
                    result = self.super$getClass();
                    break;
                case 244142972:
                    self.super$wait();
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = self.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = self.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = self.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/obrenor/seadroid2/gallery/GridViewSpecial$2"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Keeps the original exception type, checked or not, instead of wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Unchecked cast lets a checked Throwable escape a method with no throws clause; the return
     * type exists only so callers can write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers invoke Object's versions directly so access$super can reach them regardless of
     * overrides.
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
