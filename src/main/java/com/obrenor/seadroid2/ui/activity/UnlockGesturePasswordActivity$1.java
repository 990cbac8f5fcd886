/*
 * Runnable that, when run, calls clearPattern() on the object that
 * UnlockGesturePasswordActivity.access$000 returns for the activity held in this$0. Each method
 * first reads the static $change. When a hot-swap patch is installed there, the call goes to that
 * patch through a method-descriptor string instead of running the local body. access$super and the
 * super$ wrappers let such a patch reach an instance's Object methods, and rethrow$ passes any
 * exception they raise through unchanged.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class UnlockGesturePasswordActivity$1 implements Runnable {
  /**
   * Null unless a patch is installed. It is volatile, so a patch set on another thread is seen on
   * the next call. Each method reads it once into a local, so one call uses the same patch
   * throughout.
   */
  public static transient volatile IncrementalChange $change;

  /**
   * This is assigned before any patch dispatch, so it is set even when a patch takes over the
   * constructor body.
   */
  public final UnlockGesturePasswordActivity this$0;

  public UnlockGesturePasswordActivity$1(UnlockGesturePasswordActivity activity) {
    IncrementalChange incrementalChange = $change;
    this$0 = activity;
    UnlockGesturePasswordActivity target;

    // With a patch, init$args receives the argument array and may replace args[1]; the value read
    // back becomes the target passed to init$body. Without a patch, target is just the activity
    // and nothing more happens.
    if (incrementalChange != null) {
      Object[] args = new Object[2];
      args[0] = args;
      args[1] = activity;
      incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity;)Ljava/lang/Object;", args);
      target = (UnlockGesturePasswordActivity)args[1];
    } else {
      target = activity;
    }

    if (incrementalChange != null)
      incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$1;Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity;)V", new Object[] { this, target });
  }

  public void run()
  {
    IncrementalChange incrementalChange = $change;

    // With a patch installed, run() does nothing locally; the clear happens only when $change is
    // null.
    if (incrementalChange != null)
      incrementalChange._access$dispatch("run.()V", new Object[] { this });
    else
      UnlockGesturePasswordActivity.access$000(this$0).clearPattern();
  }

  // routes hot-swapped code to the superclass implementations
  public static Object access$super(UnlockGesturePasswordActivity$1 target, String name, Object... args) {
    // Each case matches the hashCode of a method name and calls the matching super$ wrapper. int
    // and boolean results are boxed, and void calls return null. An unmatched name raises
    // InstantReloadException, which the catch below passes on as it is.
    try {
      Object result;
      switch (name.hashCode()) {
        case -2128160755:
          result = target.super$toString();
          break;
        case -1600833221:
          target.super$wait(((Number)args[0]).longValue(), ((Number)args[1]).intValue());
          result = null;
          break;
        case -1554832987:
          target.super$finalize();
          result = null;
          break;
        case -1166127280:
          target.super$notify();
          result = null;
          break;
        case -1021472056:
          target.super$wait(((Number)args[0]).longValue());
          result = null;
          break;
        case -712101345:
          target.super$notifyAll();
          result = null;
          break;
        case 201261558:
          result = target.super$getClass();
          break;
        case 244142972:
          target.super$wait();
          result = null;
          break;
        case 1403628309:
          result = new Integer(target.super$hashCode());
          break;
        case 1814730534:
          result = new Boolean(target.super$equals(args[0]));
          break;
        case 2025021518:
          result = target.super$clone();
          break;
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                  name, Integer.valueOf(name.hashCode()),
                  "com/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$1"));
      }
      return result;
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * These private wrappers reach Object's methods through super, which the static access$super
   * cannot call directly.
   */
  private String super$toString() {
    return super.toString();
  }

  /**
   * Like every wait overload here, this throws IllegalMonitorStateException unless the caller
   * holds this object's monitor.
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

  private int super$hashCode() {
    return super.hashCode();
  }

  private boolean super$equals(Object other) {
    return super.equals(other);
  }

  /**
   * Object.clone throws CloneNotSupportedException here, because this class does not implement
   * Cloneable.
   */
  private Object super$clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
