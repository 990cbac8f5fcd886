/*
 * Collects the content URIs that an Intent delivers, taking either its single data URI or, when
 * several items were picked, every URI in its clip data. Each entry point first reads the static
 * $change hook; when it is set, the call is handed to the hook by method signature and the local
 * body is skipped. access$super and the super$ helpers let that hook reach Object's own methods on
 * an instance, and init$0 and init$1 route construction the same way. Without a hook, the class is
 * a plain static helper.
 */
package com.obrenor.seadroid2.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities and environment helpers that require minimum API level 18
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class UtilsJellyBean {
    /**
     * Shared by every instance and by the static method. It is volatile so that a hook set on one
     * thread is seen by calls on other threads, and null means the local code runs.
     */
    public static transient volatile IncrementalChange $change;

    public UtilsJellyBean() {
        init$0();
    }

    /**
     * data must be non-null. The result is a new list owned by the caller, and it is empty when
     * the intent carries neither a data URI nor clip items.
     */
    public static List<Uri> extractUriListFromIntent(Intent data) {
        IncrementalChange change = $change;
        if (change != null) {
            // The hook's result replaces the local logic entirely, and the signature string must
            // match the descriptor the hook expects.
            return (List) change._access$dispatch("extractUriListFromIntent.(Landroid/content/Intent;)Ljava/util/List;", new Object[]{data});
        }
        ArrayList<Uri> uris = new ArrayList<>();
        Uri u = data.getData();
        ClipData c = data.getClipData();
        // getData() wins unless clip data holds several items: a multi-select pick gives the
        // first as the data too, and then every clip item is taken.
        if (u != null && (c == null || c.getItemCount() < 2)) {
            // For example, a data URI with one clip item gives a one-element list, while a data
            // URI with three clip items goes to the else branch and yields three URIs.
            uris.add(u);
        } else {
            if (c != null) {
                for (int i = 0; i < c.getItemCount(); i++) {
                    // An item holding text instead of a URI gives null here, and that null is
                    // added as is.
                    u = c.getItemAt(i).getUri();
                    uris.add(u);
                }
            }
        }
        return uris;
    }

    /**
     * Used when construction is routed through the hook, with args carrying the constructor
     * signature that init$1 switches on.
     */
    UtilsJellyBean(Object[] args, InstantReloadException reloadException) {
        init$1(args, reloadException);
    }

    /**
     * Dispatches a call by its method signature hash to the matching super method.
     */
    public static Object access$super(UtilsJellyBean bean, String signature, Object... args) {
        // Every throwable is caught, including checked ones from wait, finalize and clone, so that
        // rethrow$ can pass it on unwrapped.
        try {
            Object result;
            // Each case constant must equal signature.hashCode() of the name it serves. Unmatched
            // names throw InstantReloadException giving the name and its hash.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = bean.super$toString();
                    break;
                case -1600833221:
                    // Arguments arrive boxed, so the Number casts accept any numeric wrapper.
                    bean.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    bean.super$finalize();
                    result = null;
                    break;
                case -1166127280:
                    bean.super$notify();
                    result = null;
                    break;
                case -1021472056:
                    bean.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -712101345:
                    bean.super$notifyAll();
                    result = null;
                    break;
                case 201261558:
                    result = bean.super$getClass();
                    break;
                case 244142972:
                    bean.super$wait();
                    result = null;
                    break;
                case 1403628309: {
                    int hashCode = bean.super$hashCode();
                    // Primitive results are boxed because this method returns Object.
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = bean.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = bean.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/seafile/seadroid2/util/UtilsJellyBean"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void init$0() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[1];
            // The array stores itself as its only element before it is handed to the hook.
            args[0] = args;
            // The array the hook returns supplies the signature that init$1 checks, with no reload
            // exception.
            init$1((Object[]) change._access$dispatch("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", args), null);
        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/util/UtilsJellyBean;)V", new Object[]{this});
        }
    }

    private void init$1(Object[] args, InstantReloadException reloadException) {
        String signature = (String) args[0];
        // A signature that matches neither case throws here, so an unknown constructor fails at
        // construction.
        switch (signature.hashCode()) {
            case -1968665286:
                break;
            case -1207978827:
                init$0();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/seafile/seadroid2/util/UtilsJellyBean"));
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape a method that declares none. The
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls Object's implementation directly, so access$super can reach it even
     * when a hook stands in for this class's own methods.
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
