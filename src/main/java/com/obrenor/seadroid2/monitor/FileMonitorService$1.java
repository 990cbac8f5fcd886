/*
 * Runs a full pass over every account by calling monitorAllAccounts on the object that
 * FileMonitorService.access$000 returns for the outer service. The constructor and run each read
 * the static $change hook once. When a reloaded implementation is installed, the call is forwarded
 * to it by a method descriptor string and the local body is skipped. access$super lets that
 * reloaded code reach the plain Object methods of an instance by switching on the hash of the
 * requested method id, and rethrow$ lets any throwable from them escape unchecked.
 */
package com.obrenor.seadroid2.monitor;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class FileMonitorService$1 implements Runnable
{
    // Instant Run hook: when set, calls are routed to the reloaded implementation
    public static transient volatile IncrementalChange $change;
    /**
     * Outer service used by run; it is assigned before the hook is consulted, so reloaded
     * constructor code already sees it set.
     */
    public final FileMonitorService this$0;
    
    public FileMonitorService$1(final FileMonitorService service) {
        // One read of the volatile hook serves both dispatch steps below, so they agree even if
        // the field is replaced meanwhile.
        final IncrementalChange change = $change;
        this.this$0 = service;
        final FileMonitorService outer;
        if (change != null) {
            // The init$args step receives the arguments in an array and may replace them, so the
            // outer service is read back from slot 1 after the call.
            final Object[] args = new Object[2];
            args[0] = args;
            args[1] = service;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/monitor/FileMonitorService;)Ljava/lang/Object;", args);
            outer = (FileMonitorService) args[1];
        } else {
            outer = service;
        }
        if (change != null) {
            // init$body runs the reloaded constructor body with this instance and the possibly
            // replaced outer service; with no hook the constructor only stores this$0.
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/monitor/FileMonitorService$1;Lcom/obrenor/seadroid2/monitor/FileMonitorService;)V", new Object[] { this, outer });
        }
    }
    
    @Override
    public void run() {
        final IncrementalChange change = $change;
        if (change != null) {
            // Returning right away makes the reloaded run replace the local body instead of
            // running before it.
            change._access$dispatch("run.()V", new Object[] { this });
            return;
        }
        // Each run asks for monitoring of all accounts at once, not of a single account.
        FileMonitorService.access$000(this.this$0).monitorAllAccounts();
    }

    // Lets reloaded code reach the superclass implementations by method signature hash
    public static Object access$super(final FileMonitorService$1 instance, final String methodId, final Object... args) {
        try {
            Object result;
            // Dispatch is by the String hashCode of methodId; an id whose hash has no case falls
            // to default and raises InstantReloadException naming the id, its hash and this class.
            switch (methodId.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1600833221:
                    // Arguments arrive boxed as Number, so any numeric wrapper is accepted and
                    // narrowed to the long and int that wait expects.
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
                    final int hashCode = instance.super$hashCode();
                    // Primitive results are boxed because the method returns Object; calls with no
                    // result yield null.
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    final boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodId, Integer.valueOf(methodId.hashCode()), "com/obrenor/seadroid2/monitor/FileMonitorService$1"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Any throwable from a super call, checked or not, leaves through rethrow$ unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the Object implementation directly, bypassing any override in this
     * class, so that access$super can reach it.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$wait(final long millis, final int nanos) throws InterruptedException {
        super.wait(millis, nanos);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(final long millis) throws InterruptedException {
        super.wait(millis);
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

    private boolean super$equals(final Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
