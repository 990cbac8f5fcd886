/*
 * Receives broadcasts for the settings fragment and reacts to the "type" string extra. For the
 * library-not-found value, it clears the fragment's selected upload library, saves an empty repo
 * name, unchecks and disables the upload preferences, and shows a toast. Other values change
 * nothing. The constructor and onReceive first read the static $change hook and defer to
 * swapped-in code when it is set. access$super and the super$ helpers expose the inherited
 * BroadcastReceiver and Object methods to that code.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.R;
import com.obrenor.seadroid2.ui.ToastUtils;

/**
 * The receiver holds the fragment in this$0 and changes the fragment's preferences and fields only
 * through its static access$ methods.
 */
public class SettingsPreferenceFragment$4 extends BroadcastReceiver {
    // Set by Instant Run to redirect calls to hot-swapped code
    public static transient volatile IncrementalChange $change;
    public final SettingsPreferenceFragment this$0;

    public SettingsPreferenceFragment$4(SettingsPreferenceFragment fragment) {
        // The hook is read once, so both constructor checks see the same value.
        IncrementalChange change = $change;
        this.this$0 = fragment;
        if (change != null) {
            // The hook may replace the fragment in args[1], and the redirected constructor body
            // receives the value read back.
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = fragment;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment;)Ljava/lang/Object;", args);
            fragment = (SettingsPreferenceFragment) args[1];
        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$4;Lcom/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment;)V", new Object[]{this, fragment});
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A single read of $change decides between dispatching to the hook and running the local
        // body.
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            return;
        }
        // The extra is read as a string, so an intent without it, or with a value of another type,
        // gives null here.
        String type = intent.getStringExtra("type");
        // A missing type is ignored. Of the values compared below, only the library-not-found one
        // changes any state.
        if (type != null) {
            // The literal must match the sender's type value exactly, including its spelling, for
            // this branch to run.
            if (type.equals("cameraUploadLibarayNotFound")) {
                // The fragment field reached through access$302 is cleared first, before the
                // summary and stored name are reset.
                SettingsPreferenceFragment.access$302(this.this$0, null);
                SettingsPreferenceFragment.access$400(this.this$0).setSummary(R.string.settings_cameraUpload_repo_none);
                // Saving null through the object from access$500 keeps the stored repo name in
                // step with the cleared field.
                SettingsPreferenceFragment.access$500(this.this$0).saveCameraUploadRepoName(null);
                // The checkable preference is unchecked and the preference from access$400 is
                // disabled, so the screen no longer shows upload as active.
                SettingsPreferenceFragment.access$600(this.this$0).setChecked(false);
                SettingsPreferenceFragment.access$400(this.this$0).setEnabled(false);
                // false is passed to access$700 after the preferences are updated, and the toast
                // follows as the last step.
                SettingsPreferenceFragment.access$700(this.this$0, false);
                ToastUtils.show(SettingsPreferenceFragment.access$100(this.this$0), R.string.settings_cameraUpload_lib_not_found);
            } else if (type.equals("cameraUploadServiceStarted")) {
            } else {
                if (type.equals("cameraUploadServiceStopped")) {
                }
            }
        }
    }

    /**
     * Swapped-in code recreates the receiver through this constructor; the exception parameter
     * only separates its signature from the public one.
     */
    SettingsPreferenceFragment$4(Object[] args, InstantReloadException unused) throws InstantReloadException {
        this(reloadOuter(args));
    }

    // Picks the outer fragment for the constructor named by a reload; the plain super constructor carries none
    private static SettingsPreferenceFragment reloadOuter(Object[] args) throws InstantReloadException {
        // The signature string in args[0] is matched by hash. One case forwards args[1] as the
        // fragment; the other passes null.
        String signature = (String) args[0];
        switch (signature.hashCode()) {
            case 6214022:
                return (SettingsPreferenceFragment) args[1];
            case 1550206337:
                return null;
            default:
                // Unknown signatures throw, with the string, its hash and this class path in the
                // message.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$4"));
        }
    }

    // Lets hot-swapped code reach the superclass implementations
    public static Object access$super(SettingsPreferenceFragment$4 receiver, String method, Object... args) {
        // Every branch sits inside the try, so checked exceptions from wait, finalize or clone
        // surface through rethrow$ without declarations.
        try {
            Object result;
            // The switch covers the inherited BroadcastReceiver methods as well as the Object
            // ones. Primitive results are boxed, and void methods yield null.
            switch (method.hashCode()) {
                case -2128160755:
                    result = receiver.super$toString();
                    break;
                case -1866448526:
                    {
                        boolean abortBroadcast = receiver.super$getAbortBroadcast();
                        result = new Boolean(abortBroadcast);
                        break;
                    }
                case -1750265552:
                    // The int result code arrives boxed and is unboxed through Number.
                    receiver.super$setResultCode(((Number) args[0]).intValue());
                    result = null;
                    break;
                case -1708376663:
                    {
                        boolean orderedBroadcast = receiver.super$isOrderedBroadcast();
                        result = new Boolean(orderedBroadcast);
                        break;
                    }
                case -1600833221:
                    receiver.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    receiver.super$finalize();
                    result = null;
                    break;
                case -1370181318:
                    receiver.super$setResultData((String) args[0]);
                    result = null;
                    break;
                case -1354024795:
                    receiver.super$clearAbortBroadcast();
                    result = null;
                    break;
                case -1166127280:
                    receiver.super$notify();
                    result = null;
                    break;
                case -1021472056:
                    receiver.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -712101345:
                    receiver.super$notifyAll();
                    result = null;
                    break;
                case -676630455:
                    {
                        boolean initialStickyBroadcast = receiver.super$isInitialStickyBroadcast();
                        result = new Boolean(initialStickyBroadcast);
                        break;
                    }
                case -600167525:
                    // Boolean arguments are cast to Boolean and auto-unboxed, so a null argument
                    // throws NullPointerException, which propagates through the catch.
                    receiver.super$setOrderedHint((Boolean) args[0]);
                    result = null;
                    break;
                case -44124851:
                    // setResult takes three arguments in order: code, data string and extras
                    // bundle.
                    receiver.super$setResult(((Number) args[0]).intValue(), (String) args[1], (Bundle) args[2]);
                    result = null;
                    break;
                case -16892261:
                    // makeMap is passed through unchanged and decides, inside the inherited
                    // method, whether an absent extras map is created.
                    result = receiver.super$getResultExtras((Boolean) args[0]);
                    break;
                case 86865995:
                    receiver.super$setResultExtras((Bundle) args[0]);
                    result = null;
                    break;
                case 201261558:
                    result = receiver.super$getClass();
                    break;
                case 244142972:
                    receiver.super$wait();
                    result = null;
                    break;
                case 745144346:
                    {
                        int resultCode = receiver.super$getResultCode();
                        result = new Integer(resultCode);
                        break;
                    }
                case 875801888:
                    receiver.super$setDebugUnregister((Boolean) args[0]);
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = receiver.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1450842402:
                    // goAsync and peekService return their objects directly without boxing.
                    result = receiver.super$goAsync();
                    break;
                case 1779869689:
                    result = receiver.super$peekService((Context) args[0], (Intent) args[1]);
                    break;
                case 1814730534:
                    {
                        boolean equals = receiver.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 1901710532:
                    {
                        boolean debugUnregister = receiver.super$getDebugUnregister();
                        result = new Boolean(debugUnregister);
                        break;
                    }
                case 1969655228:
                    result = receiver.super$getResultData();
                    break;
                case 2025021518:
                    result = receiver.super$clone();
                    break;
                case 2103697272:
                    receiver.super$abortBroadcast();
                    result = null;
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            method, Integer.valueOf(method.hashCode()),
                            "com/obrenor/seadroid2/ui/fragment/SettingsPreferenceFragment$4"));
            }
            return result;
        } catch (Throwable throwable) {
            // The original throwable propagates with its own type; rethrow$ never returns
            // normally.
            throw rethrow$(throwable);
        }
    }

    /**
     * The generic cast lets checked throwables pass without wrapping or a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the inherited BroadcastReceiver or Object version directly,
     * bypassing overrides in this class.
     */
    private String super$toString() {
        return super.toString();
    }

    private boolean super$getAbortBroadcast() {
        return super.getAbortBroadcast();
    }

    private void super$setResultCode(int code) {
        super.setResultCode(code);
    }

    private boolean super$isOrderedBroadcast() {
        return super.isOrderedBroadcast();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$setResultData(String data) {
        super.setResultData(data);
    }

    private void super$clearAbortBroadcast() {
        super.clearAbortBroadcast();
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

    private boolean super$isInitialStickyBroadcast() {
        return super.isInitialStickyBroadcast();
    }

    private void super$setOrderedHint(boolean isOrdered) {
        super.setOrderedHint(isOrdered);
    }

    private void super$setResult(int code, String data, Bundle extras) {
        super.setResult(code, data, extras);
    }

    private Bundle super$getResultExtras(boolean makeMap) {
        return super.getResultExtras(makeMap);
    }

    private void super$setResultExtras(Bundle extras) {
        super.setResultExtras(extras);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private int super$getResultCode() {
        return super.getResultCode();
    }

    private void super$setDebugUnregister(boolean debug) {
        super.setDebugUnregister(debug);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    /**
     * This exposes the inherited goAsync to swapped-in code, which then receives the PendingResult
     * it returns.
     */
    private BroadcastReceiver.PendingResult super$goAsync() {
        return super.goAsync();
    }

    /**
     * This forwards the context and service intent unchanged and returns the IBinder from the
     * inherited method, which may be null.
     */
    private IBinder super$peekService(Context context, Intent service) {
        return super.peekService(context, service);
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private boolean super$getDebugUnregister() {
        return super.getDebugUnregister();
    }

    private String super$getResultData() {
        return super.getResultData();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Like the other result-related helpers, this calls the inherited implementation directly.
     */
    private void super$abortBroadcast() {
        super.abortBroadcast();
    }
}
