/*
 * Builds a fixed content URI once when the class loads and, on request, sends a change
 * notification on it through the application's content resolver, so that observers registered on
 * that URI can react. When the static $change hook is set, each entry point hands its call to that
 * hook by a signature string and returns, so neither the notification nor the constructor body
 * runs locally. access$super and the private super$ methods let the hook reach the Object methods
 * of an instance, and rethrow passes any throwable back out unchecked.
 */
package com.obrenor.seadroid2.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeadroidApplication;

/**
 * Helper for sending notifications about account updates.
 */
public class AccountNotifier {
    /**
     * Static and shared by all instances; null means every method runs its own body, and volatile
     * makes a value set on another thread visible at the next read.
     */
    public static transient volatile IncrementalChange $change;

    /**
     * URI to send account updates notifications to.
     */
    public static final Uri NOTIFICATION_URI;

    static {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority("com.obrenor.seadroid2");
        builder.appendEncodedPath("root");
        NOTIFICATION_URI = builder.build();
    }

    public AccountNotifier() {
        initInstance();
    }

    /**
     * Notifies the observers of {@link #NOTIFICATION_URI} through the content resolver.
     */
    public static void notifyProvider() {
        // Reading the field once into a local makes the null check and the dispatch use the same
        // value even if the field changes in between.
        final IncrementalChange incrementalChange = $change;

        if (incrementalChange != null) {
            // The empty array is the argument list, since the method takes none; returning here
            // skips the local notification.
            incrementalChange._access$dispatch("notifyProvider.()V", new Object[0]);
            return;
        }
        final Context appContext = SeadroidApplication.getAppContext();
        final ContentResolver resolver = appContext.getContentResolver();
        // A null observer means no observer is excluded from the notification.
        resolver.notifyChange(NOTIFICATION_URI, /* ContentObserver */null);
    }

    // Constructor used by the incremental change runtime
    AccountNotifier(Object[] packed, InstantReloadException ex) {
        initWithArgs(packed, ex);
    }

    // Dispatches calls to the superclass methods by the hash code of their signature
    public static Object access$super(AccountNotifier notifier, String signature, Object... args) {
        try {
            Object result;
            // A case is picked by signature.hashCode(), so each branch is reached only for a
            // string with exactly that hash; a hash matching no case ends in
            // InstantReloadException.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = notifier.super$toString();
                    break;
                case -1600833221:
                    notifier.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    notifier.super$finalize();
                    result = null;
                    break;
                case -1166127280:
                    notifier.super$notify();
                    result = null;
                    break;
                case -1021472056:
                    notifier.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -712101345:
                    notifier.super$notifyAll();
                    result = null;
                    break;
                case 201261558:
                    result = notifier.super$getClass();
                    break;
                case 244142972:
                    notifier.super$wait();
                    result = null;
                    break;
                case 1403628309: {
                    int hashCode = notifier.super$hashCode();
                    // The result is boxed because the method returns Object.
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = notifier.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = notifier.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/seafile/seadroid2/provider/AccountNotifier"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked exceptions from wait, finalize or clone leave unwrapped through the generic
            // rethrow rather than being wrapped.
            throw rethrow(undeclared);
        }
    }

    private void initInstance() {
        final IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] args = new Object[1];
            args[0] = args;
            // The array returned by the hook is passed to initWithArgs, which requires its first
            // element to be a signature string.
            initWithArgs((Object[]) incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", args), null);
        }
        if (incrementalChange != null) {
            // The hook receives this instance so it can run the constructor body in place of the
            // local one.
            incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/provider/AccountNotifier;)V", new Object[]{this});
        }
    }

    private void initWithArgs(Object[] packed, InstantReloadException ex) {
        String signature = (String) packed[0];
        // One recognised signature does nothing, another runs initInstance again, and any other
        // throws InstantReloadException.
        switch (signature.hashCode()) {
            case -1968665286:
                break;
            case -1723511080:
                initInstance();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/seafile/seadroid2/provider/AccountNotifier"));
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is inferred at the call site, the unchecked cast lets a checked throwable
        // escape without a throws clause; the declared RuntimeException is never returned and only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private String super$toString() {
        // Each super$ method calls Object's own implementation directly, which gives access$super
        // a way to reach it.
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
