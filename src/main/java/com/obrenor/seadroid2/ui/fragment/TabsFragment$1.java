/*
 * Listens to a ViewPager inside a TabsFragment. When a page is selected, it hands the fragment and
 * the new position to TabsFragment.access$002, asks the host activity to rebuild its options menu,
 * and has the BrowserActivity disable its up button. The scroll and scroll-state callbacks do
 * nothing unless a replacement is installed. Each entry point checks the shared static $change
 * first. When Instant Run has loaded new code, the call is forwarded through _access$dispatch
 * instead of running locally, and the Object[] constructor and access$super serve that
 * replacement.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.support.v4.view.ViewPager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.ui.activity.BrowserActivity;

public class TabsFragment$1 implements ViewPager.OnPageChangeListener {
    /**
     * One replacement serves all instances; volatile, so a swap is seen on the next call from any
     * thread.
     */
    public static transient volatile IncrementalChange $change;
    public final TabsFragment this$0;

    public TabsFragment$1(TabsFragment fragment) {
        IncrementalChange change = $change;
        // Set before dispatch, so the enclosing fragment is bound even when swapped code handles
        // construction.
        this$0 = fragment;
        TabsFragment target;
        if (change != null) {
            // Let the hot-swapped code rewrite the constructor arguments
            Object[] initArgs = new Object[2];
            initArgs[0] = initArgs;
            initArgs[1] = fragment;
            change._access$dispatch(
                    "init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/TabsFragment;)Ljava/lang/Object;", initArgs);
            // init$args may replace slot 1, so the fragment passed to init$body is read back from
            // the array; a wrong type throws ClassCastException.
            target = (TabsFragment) initArgs[1];
        } else {
            target = fragment;
        }
        if (change != null) {
            Object bodyArgs[] = new Object[2];
            bodyArgs[0] = this;
            bodyArgs[1] = target;
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/TabsFragment$1;Lcom/obrenor/seadroid2/ui/fragment/TabsFragment;)V", bodyArgs);
        }
    }

    // Constructor used by Instant Run; the first element names the constructor to run
    TabsFragment$1(Object[] args, InstantReloadException marker)
    {
        String signature = (String)args[0];
        TabsFragment fragment = null;
        // Switches on the signature's hash alone. One case takes args[1] as the fragment, the
        // other leaves this$0 null, and an unknown hash throws InstantReloadException with the
        // signature, hash and class path.
        switch (signature.hashCode()) {
            case -1968665286:
                break;
            case -1695003133:
                fragment = (TabsFragment) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/fragment/TabsFragment$1"));
        }
        this$0 = fragment;
    }

    public void onPageSelected(int position)
    {
        IncrementalChange change = $change;
        if ((change != null))
        {
            // The return ends the call here, so with a replacement none of the tab handling below
            // runs; position is boxed for the Object[] argument list.
            change._access$dispatch("onPageSelected.(I)V", new Object[] { this, Integer.valueOf(position) }); return;
        }
        // access$002 gets the fragment and position before the menu is invalidated, so the rebuild
        // that invalidation triggers comes after that call.
        TabsFragment.access$002(this$0, position);

        // Needs the fragment attached to a BrowserActivity: getActivity() is used twice, and the
        // cast below throws ClassCastException for any other host.
        this$0.getActivity().supportInvalidateOptionsMenu();
        ((BrowserActivity)this$0.getActivity()).disableUpButton();
    }

    public void onPageScrollStateChanged(int state) {
        IncrementalChange change = $change;
        // Without a replacement, this and onPageScrolled are empty; OnPageChangeListener requires
        // all three callbacks.
        if (change != null)
            change._access$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, Integer.valueOf(state)});
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        IncrementalChange change = $change;
        if (change != null)
        {
            // The three values are boxed in declared order, the ints as Integer and the offset as
            // Float, matching the (IFI)V descriptor.
            change._access$dispatch("onPageScrolled.(IFI)V", new Object[] { this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels) });
        }
    }

    // Gives hot-swapped code access to the superclass methods
    public static Object access$super(TabsFragment$1 instance, String name, Object... args) {
        try {
            Object result;
            // Maps the hash of name to an Object method. Arguments are unwrapped through Number,
            // so any boxed numeric type works. Void methods return null, and an unknown hash
            // throws InstantReloadException.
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
                            name, Integer.valueOf(name.hashCode()), "com/obrenor/seadroid2/ui/fragment/TabsFragment$1"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Rethrows without wrapping, so a checked exception from wait or finalize reaches the
            // caller unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T, inferred as RuntimeException, lets a checked Throwable pass through
     * a signature that declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    /**
     * Reached when access$super receives a timeout and a nanosecond count, each unwrapped from
     * Number first.
     */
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

    /**
     * Goes to Object's implementation directly, skipping any override on this class.
     */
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
