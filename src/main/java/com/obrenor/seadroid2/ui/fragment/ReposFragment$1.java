/*
 * Listens for pull-to-refresh on a PullToRefreshListView and forwards each refresh to the
 * ReposFragment it was built with. onRefresh first passes REFRESH_ON_PULL to
 * ReposFragment.access$002 and then calls refreshView(true) on the stored fragment, in that order.
 * When the static $change hook is set, the public constructor and onRefresh hand their work to it
 * instead, and the second constructor and access$super serve that hook.
 */
package com.obrenor.seadroid2.ui.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.ui.PullToRefreshListView;

public class ReposFragment$1 implements PullToRefreshListView.OnRefreshListener {
    /**
     * Static and volatile, so one hook covers all instances and a write to it is seen at once by
     * every thread that reads it.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Set once in each constructor and dereferenced by onRefresh. The argument-less signature case
     * of the second constructor leaves it null.
     */
    public final ReposFragment this$0;

    public ReposFragment$1(ReposFragment fragment) {
        ReposFragment target = fragment;
        // Read once into a local, so both dispatch checks below see the same hook even if the
        // volatile field changes in between.
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[]{null, target};
            // The array stores itself in slot 0, so the hook gets it in two places. The hook may
            // rewrite slot 1, which is read back and used for the field.
            args[0] = args;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/ReposFragment;)Ljava/lang/Object;", args);
            target = (ReposFragment) args[1];
        }
        // The field takes the value read back above, the one init$body gets too.
        this.this$0 = target;
        // init$body runs only after this$0 is assigned, so the hook sees a fully set field.
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/ReposFragment$1;Lcom/obrenor/seadroid2/ui/fragment/ReposFragment;)V", new Object[]{this, target});
        }
    }

    public void onRefresh() {
        IncrementalChange change = $change;
        // With the hook set, the refresh below is skipped entirely, and only the hook decides what
        // happens.
        if (change != null) {
            change._access$dispatch("onRefresh.()V", new Object[]{this});
            return;
        }
        // This call comes before refreshView(true), so any state it touches is already updated
        // when the refresh runs.
        ReposFragment.access$002(ReposFragment.REFRESH_ON_PULL);
        this.this$0.refreshView(true);
    }

    // Instant Run constructor, selected by the hash of the signature in args[0]
    ReposFragment$1(Object[] args, InstantReloadException e) throws InstantReloadException {
        String signature = (String) args[0];
        ReposFragment fragment = null;
        // Case -1968665286 takes no fragment and leaves this$0 null. Case 1663068235 reads the
        // fragment from args[1]. Any other hash throws.
        switch (signature.hashCode()) {
            case -1968665286: {
                break;
            }
            case 1663068235: {
                fragment = (ReposFragment) args[1];
                break;
            }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/obrenor/seadroid2/ui/fragment/ReposFragment$1"));
        }
        // Assigned once after the switch, because a final field must be set exactly once on every
        // path that completes. The default branch throws instead.
        this.this$0 = fragment;
    }

    // Lets Instant Run reach the superclass implementations by name
    public static Object access$super(ReposFragment$1 instance, String name, Object... args) {
        try {
            // Uses the same name-to-helper dispatch as the other listeners. Primitive results are
            // boxed and void helpers return null.
            switch (name.hashCode()) {
                case -2128160755: {
                    return instance.super$toString();
                }
                case -1600833221: {
                    // Both numbers are unboxed through Number, so any numeric box type is accepted
                    // for the timeout and nanos.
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
            // Unknown names end here. The catch below sends this exception on through rethrow as
            // it is.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/obrenor/seadroid2/ui/fragment/ReposFragment$1"));
        } catch (Throwable undeclared) {
            // Also carries the checked InterruptedException, Throwable and
            // CloneNotSupportedException from the helpers, none of which access$super declares.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast a no-op at run time, so the throwable passes through
        // unchanged.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable {
        // Reached only through access$super, which routes the declared Throwable through rethrow.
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
        // Object.clone throws CloneNotSupportedException unless this type is Cloneable. That
        // exception reaches the access$super caller through rethrow.
        return super.clone();
    }
}
