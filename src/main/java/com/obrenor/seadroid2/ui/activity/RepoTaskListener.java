/*
 * Reacts to the end of a repository task run through a TaskDialog. On success it shows toast
 * 2131230869, then calls refreshView on the repos fragment, but only when
 * BrowserActivity.access$000 returns 0 and getReposFragment returns a fragment. Before doing
 * anything, the constructor and onTaskSuccess look at the static $change hook and forward the call
 * to it when it is set. access$super and the private super$ methods give the hook access, by
 * signature, to the inherited listener and Object methods. rethrow$ lets their checked exceptions
 * escape undeclared.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.ToastUtils;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;
import com.obrenor.seadroid2.ui.fragment.ReposFragment;

public class RepoTaskListener extends TaskDialog.TaskDialogListener {
    /**
     * Forwarding target for the constructor and onTaskSuccess; while null, the local code runs.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Supplies the access$000 value and the repos fragment used after success; assigned once, from
     * the constructor parameter.
     */
    public final BrowserActivity browserActivity;

    public RepoTaskListener(BrowserActivity browserActivity) {
        super();
        // A single read of the hook, so both checks below agree.
        IncrementalChange change = $change;
        this.browserActivity = browserActivity;
        // Only this local can be replaced by the hook through slot 1; it is the activity passed to
        // init$body, and the field is not affected.
        BrowserActivity activity = browserActivity;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = browserActivity;
            // The array carries itself in slot 0 and the activity in slot 1 for the hook to
            // inspect or change.
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)Ljava/lang/Object;", args);
            activity = (BrowserActivity) args[1];
        }

        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$10;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)V", new Object[]{this, activity});
        }
    }

    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            // With a hook in place, the toast and the refresh below do not run.
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // The message is fixed; nothing about the repository task changes which message is
            // shown.
            ToastUtils.show(this.browserActivity, 2131230869);

            ReposFragment reposFragment = browserActivity.getReposFragment();
            // A refresh needs both access$000 to return 0 and a non-null fragment; otherwise
            // success ends with the toast.
            if (BrowserActivity.access$000(browserActivity) == 0) {
                if (reposFragment != null) {
                    reposFragment.refreshView();
                }
            }
        }
    }

    // Constructor used by Instant Run to redirect construction to a patched class
    RepoTaskListener(Object[] args, InstantReloadException exception) throws InstantReloadException {
        String signature = (String) args[0];
        // The signature's hash decides whether the activity comes from slot 1 or the field stays
        // null; any other hash throws InstantReloadException that names the class path.
        switch (signature.hashCode()) {
            case -2133557321:
                this.browserActivity = (BrowserActivity) args[1];
                break;
            case -688639273:
                this.browserActivity = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$10"));
        }
    }

    // Lets Instant Run patches call the super implementations by signature
    public static Object access$super(RepoTaskListener instance, String signature, Object... args) {
        try {
            Object result;
            // The signature's hash selects the inherited method. Arguments are unboxed from Number
            // for the wait calls, int and boolean results are boxed, and void calls return null.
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
                case 1198503815:
                    instance.super$onTaskFailed((SeafException) args[0]);
                    result = null;
                    break;
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1798805606:
                    instance.super$onTaskSuccess();
                    result = null;
                    break;
                case 1814730534: {
                    boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 1999324084:
                    instance.super$onTaskCancelled();
                    result = null;
                    break;
                case 2025021518:
                    result = instance.super$clone();
                    break;
                // No matching hash means InstantReloadException, which the catch rethrows
                // unchanged.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$10"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked throwables from the parent call leave here without a wrapper.
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast lets a checked Throwable pass without a throws clause; nothing is ever
        // returned.
        throw (T) thrown;
    }

    private String super$toString() {
        // Each super$ method calls the parent implementation directly, skipping this class's
        // overrides, so a hook can reach the original behaviour through access$super.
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

    private void super$onTaskFailed(SeafException exception) {
        super.onTaskFailed(exception);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        super.onTaskSuccess();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private void super$onTaskCancelled() {
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
