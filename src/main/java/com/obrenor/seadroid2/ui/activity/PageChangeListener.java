/*
 * Listens to a ViewPager. On each page selection it stores the new position in the activity
 * through BrowserActivity.access$002, rebuilds the options menu, and then sets the up button from
 * the access$000 value and navContext. The scroll callbacks do nothing on their own and exist only
 * so a $change hook can take them over. Each callback and the constructor check $change first and
 * forward to it when it is set. access$super covers only Object methods, because the interface has
 * no inherited behaviour to reach, and rethrow$ passes checked throwables out undeclared.
 */
package com.obrenor.seadroid2.ui.activity;

import android.support.v4.view.ViewPager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

// Remembers the selected tab and updates the options menu and the up button
// as soon as the viewPager moves to a different page.
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Hook checked at the start of every callback; null means the bodies in this class run.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Activity whose stored position, options menu, up button and navContext the page callbacks
     * update.
     */
    public final BrowserActivity browserActivity;

    public PageChangeListener(BrowserActivity browserActivity) {
        // Copied once, so both the init$args and init$body checks use the same hook.
        IncrementalChange change = $change;
        this.browserActivity = browserActivity;
        // A hook may swap this local through slot 1, but the field keeps the parameter.
        BrowserActivity activity = browserActivity;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = browserActivity;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)Ljava/lang/Object;", args);
            activity = (BrowserActivity) args[1];
        }

        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$1;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)V", new Object[]{this, activity});
        }
    }

    /**
     * The ViewPager calls this repeatedly while dragging; without a hook it returns immediately.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
        }
    }

    /**
     * Called by the ViewPager with the index of the newly selected page.
     */
    public void onPageSelected(int position) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
        } else {
            // The position is handed to the activity before the menu is rebuilt, so anything the
            // menu reads from the activity reflects the new page.
            BrowserActivity.access$002(this.browserActivity, position);
            this.browserActivity.supportInvalidateOptionsMenu();
            // If access$000 returns nonzero, the up button is disabled. If it returns 0 and
            // navContext.inRepo() is true, the button is enabled. If it returns 0 and inRepo() is
            // false, neither call is made, and the button keeps whatever state it already had.
            if (BrowserActivity.access$000(this.browserActivity) != 0) {
                this.browserActivity.disableUpButton();
            } else if (this.browserActivity.navContext.inRepo()) {
                this.browserActivity.enableUpButton();
            }
        }
    }

    /**
     * A scroll-state change needs no local work; only a hook can act on it.
     */
    public void onPageScrollStateChanged(int state) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
        }
    }

    // Constructor used by Instant Run to redirect construction to a patched class
    PageChangeListener(Object[] args, InstantReloadException exception) throws InstantReloadException {
        String signature = (String) args[0];
        // The two recognised signature hashes either leave the field null or take the activity
        // from slot 1; any other hash throws InstantReloadException with the signature and the
        // class path.
        switch (signature.hashCode()) {
            case -1968665286:
                this.browserActivity = null;
                break;
            case -1105515519:
                this.browserActivity = (BrowserActivity) args[1];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$1"));
        }
    }

    // Lets Instant Run patches call the super implementations by signature
    public static Object access$super(PageChangeListener instance, String signature, Object... args) {
        try {
            Object result;
            // This switch has no task-callback cases, only Object's methods. Number arguments feed
            // the wait variants, int and boolean results are boxed, and void calls give null.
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
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                // Unrecognised signatures end here and are rethrown by the catch.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$1"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Throwables from the parent call, including InterruptedException from wait, pass out
            // unwrapped.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T only silences checked-exception rules; the method always throws, so its
        // RuntimeException return type is never produced.
        throw (T) thrown;
    }

    private String super$toString() {
        // Each super$ method runs Object's own implementation, so access$super can reach it.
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
