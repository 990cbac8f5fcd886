/*
 * Wires pull-to-refresh on a StarredFragment's list: onRefresh calls StarredFragment.access$002
 * with REFRESH_ON_PULL and then calls the fragment's refreshView. Each entry point first reads the
 * shared static $change. When Instant Run has installed a replacement, the call goes through
 * _access$dispatch with the receiver, and the local body does not run. The Object[] constructor
 * and access$super are what the replacement uses to build instances and to reach Object's own
 * methods.
 */
package com.obrenor.seadroid2.ui.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.ui.PullToRefreshListView;

public class StarredFragment$1 implements PullToRefreshListView.OnRefreshListener {
    /**
     * Static and volatile, so one replacement serves every instance and a swap is seen at the next
     * call; null means the code below runs as written.
     */
    public static transient volatile IncrementalChange $change;
    public final StarredFragment this$0;

    public StarredFragment$1(StarredFragment fragment) {
        IncrementalChange change = $change;
        // The outer fragment is bound before any dispatch, so it is already set if swapped code
        // runs.
        this$0 = fragment;
        StarredFragment target;
        if (change != null) {
            // Let the hot-swapped code rewrite the constructor arguments
            Object[] initArgs = new Object[2];
            initArgs[0] = initArgs;
            initArgs[1] = fragment;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/StarredFragment;)Ljava/lang/Object;",
                    initArgs);
            // The replacement may overwrite slot 1, so the fragment is read back from the array
            // rather than the parameter; anything but a StarredFragment there throws
            // ClassCastException.
            target = (StarredFragment) initArgs[1];
        } else {
            target = fragment;
        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/StarredFragment$1;Lcom/obrenor/seadroid2/ui/fragment/StarredFragment;)V",
                    new Object[]{this, target});
        }
    }

    public void onRefresh() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onRefresh.()V", new Object[]{this});
        } else {
            // access$002 is called ahead of refreshView on the enclosing fragment; swapping the
            // two would run the refresh before that call.
            StarredFragment.access$002(StarredFragment.REFRESH_ON_PULL);
            this$0.refreshView();
        }
    }

    // Constructor used by Instant Run; the first element names the constructor to run
    StarredFragment$1(Object[] args, InstantReloadException marker) {
        String signature = (String) args[0];
        StarredFragment fragment = null;
        // Only the signature's hash is switched on. One known hash takes args[1] as the outer
        // fragment and the other leaves this$0 null. Any other hash throws InstantReloadException
        // naming the signature, its hash and this class.
        switch (signature.hashCode()) {
            case -1968665286:
                break;
            case 1818240207:
                fragment = (StarredFragment) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/fragment/StarredFragment$1"));
        }
        this$0 = fragment;
    }

    // Gives hot-swapped code access to the superclass methods
    public static Object access$super(StarredFragment$1 instance, String name, Object... args) {
        try {
            Object result;
            // The hash of name picks one of Object's methods. Numeric arguments arrive boxed and
            // are unwrapped through Number, results are boxed, and void methods yield null.
            switch (name.hashCode()) {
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
                        result = Integer.valueOf(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = Boolean.valueOf(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/obrenor/seadroid2/ui/fragment/StarredFragment$1"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Checked exceptions such as InterruptedException leave unchanged, though this method
            // declares none.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast lets the original
     * Throwable be thrown as is; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These private wrappers exist because static access$super cannot use super itself; each
     * forwards to Object's implementation.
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
