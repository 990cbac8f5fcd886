/*
 * Links the outer FileMonitorService to the transfer service. On connect, the binder is cast to
 * TransferService.TransferBinder, the service it yields is handed to access$102, and the value
 * that access$100 then returns goes to onTransferServiceConnected on the object from access$200.
 * On disconnect, null is handed to access$102; the broadcast receiver in this package checks
 * access$100 for null before doing any work. The constructor, both callbacks and the super helpers
 * follow the same reload-hook pattern as the runnable in this package.
 */
package com.obrenor.seadroid2.monitor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.transfer.TransferService;

public class FileMonitorService$2 implements ServiceConnection
{
    // Instant Run hook: when set, calls are routed to the reloaded implementation
    public static transient volatile IncrementalChange $change;
    /**
     * Outer service whose accessors receive the bound transfer service; it is assigned before the
     * hook is consulted.
     */
    public final FileMonitorService this$0;
    
    public FileMonitorService$2(final FileMonitorService service) {
        // The volatile hook is read once, so the null test and both dispatches see the same value.
        final IncrementalChange change = $change;
        this.this$0 = service;
        final FileMonitorService outer;
        if (change != null) {
            // If a hook is installed, the reloaded init$args may rewrite the argument array, and
            // the outer service is taken back from slot 1.
            final Object[] args = new Object[2];
            args[0] = args;
            args[1] = service;
            change._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/monitor/FileMonitorService;)Ljava/lang/Object;", args);
            outer = (FileMonitorService) args[1];
        } else {
            outer = service;
        }
        if (change != null) {
            // Runs the reloaded constructor body with this instance and the outer service resolved
            // above.
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/monitor/FileMonitorService$2;Lcom/obrenor/seadroid2/monitor/FileMonitorService;)V", new Object[] { this, outer });
        }
    }
    
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        final IncrementalChange change = $change;
        if (change != null) {
            // Forwards the callback with the same component name and binder, and the return skips
            // the local body.
            change._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[] { this, componentName, binder });
            return;
        }
        // The cast holds only for a binder produced by TransferService; a binder of any other type
        // throws ClassCastException here.
        FileMonitorService.access$102(this.this$0, ((TransferService.TransferBinder)binder).getService());
        // access$100 is read only after access$102 has been given the new service, so the listener
        // call must stay after the store.
        FileMonitorService.access$200(this.this$0).onTransferServiceConnected(FileMonitorService.access$100(this.this$0));
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        final IncrementalChange change = $change;
        if (change != null) {
            // A reloaded version gets the component name and fully replaces the local handling.
            change._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[] { this, componentName });
            return;
        }
        // Only the stored reference is cleared, and the access$200 object is not told of the loss.
        // Android calls this when the service's process goes away, not on an explicit unbind.
        FileMonitorService.access$102(this.this$0, null);
    }

    // Lets reloaded code reach the superclass implementations by method signature hash
    public static Object access$super(final FileMonitorService$2 instance, final String methodId, final Object... args) {
        try {
            Object result;
            // Maps the hash of methodId to the matching Object method; an unmatched hash ends in
            // InstantReloadException with the id, hash and class name.
            switch (methodId.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1600833221:
                    // Numeric arguments are taken as Number and narrowed, so a boxed Integer or
                    // Long both work for the timeout.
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
                    // Primitive results are boxed to fit the Object return, and calls with no
                    // result return null.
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
                            methodId, Integer.valueOf(methodId.hashCode()), "com/obrenor/seadroid2/monitor/FileMonitorService$2"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Checked exceptions such as InterruptedException pass through rethrow$ without
            // wrapping.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        // The generic cast has no effect at runtime, so the same throwable object is thrown and
        // keeps its type and stack.
        throw (T) thrown;
    }

    /**
     * Each super$ helper reaches Object's own implementation directly, so access$super can call
     * it.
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
