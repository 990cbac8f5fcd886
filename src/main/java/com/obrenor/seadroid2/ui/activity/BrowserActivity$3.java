package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.ps.gosecured.SeafException;
import com.obrenor.seadroid2.ui.dialog.TaskDialog;

// refresh the repo list once the task succeeds
public class BrowserActivity$3 extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    public final BrowserActivity this$0;

    /**
     * Only the outer activity is captured. Nothing about the task itself is kept.
     */
    public BrowserActivity$3(BrowserActivity browserActivity) {
        IncrementalChange change = $change;
        this.this$0 = browserActivity;
        if (change != null) {
            Object[] objArr = new Object[2];
            // Slot 0 holds the array itself. init$args may replace slot 1, which is read back
            // before init$body runs.
            objArr[0] = objArr;
            objArr[1] = browserActivity;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)Ljava/lang/Object;", objArr);
            browserActivity = (BrowserActivity) objArr[1];
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/BrowserActivity$3;Lcom/obrenor/seadroid2/ui/activity/BrowserActivity;)V", new Object[]{this, browserActivity});
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // The fragment is looked up when the task succeeds, not when this listener is built,
            // so the refresh goes to whichever repos fragment is current then.
            this.this$0.getReposFragment().refresh();
        }
    }

    // Instant Run: invokes a superclass method selected by the hash of its signature
    public static Object access$super(BrowserActivity$3 o, String s, Object... os) {
        try {
            Object o1;
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1600833221:
                    // The Number casts accept any boxed numeric type. The first argument is the
                    // timeout in milliseconds and the second the extra nanoseconds.
                    o.super$wait(((Number) os[0]).longValue(), ((Number) os[1]).intValue());
                    o1 = null;
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1166127280:
                    o.super$notify();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case -712101345:
                    o.super$notifyAll();
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 244142972:
                    o.super$wait();
                    o1 = null;
                    break;
                case 1198503815:
                    // The argument must be a SeafException. Anything else throws
                    // ClassCastException, which leaves through rethrow$ unchanged.
                    o.super$onTaskFailed((SeafException) os[0]);
                    o1 = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = o.super$hashCode();
                        o1 = new Integer(hashCode);
                        break;
                    }
                case 1798805606:
                    o.super$onTaskSuccess();
                    o1 = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = o.super$equals(os[0]);
                        o1 = new Boolean(equals);
                        break;
                    }
                case 1999324084:
                    o.super$onTaskCancelled();
                    o1 = null;
                    break;
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    // Reached for any signature without a case here, including ones whose hash is
                    // not listed.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/obrenor/seadroid2/ui/activity/BrowserActivity$3"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long p0, int p1) throws InterruptedException {
        super.wait(p0, p1);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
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

    private void super$onTaskFailed(SeafException p0) {
        super.onTaskFailed(p0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        super.onTaskSuccess();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private void super$onTaskCancelled() {
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
