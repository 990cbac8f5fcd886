/*
 * Runnable that begins a timed lockout. It clears the pattern on the access$000 object, disables
 * that object, creates a $3$1 countdown of 30001 ms with 1000 ms ticks, starts it and passes the
 * started timer to access$602. Only that countdown's onFinish calls setEnabled(true) again and
 * passes 0 to access$202. A patch in $change replaces run and the constructor, and access$super
 * gives such a patch access to Object's methods.
 */
package com.obrenor.seadroid2.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class UnlockGesturePasswordActivity$3 implements Runnable {
  /**
   * Null unless a hot-swap patch is installed; each method reads it once into a local.
   */
  public static transient volatile IncrementalChange $change;

  /**
   * The activity that run() acts on; the $3$1 timer reaches it through this field.
   */
  public final UnlockGesturePasswordActivity this$0;

  public UnlockGesturePasswordActivity$3(UnlockGesturePasswordActivity activity) {
    IncrementalChange incrementalChange = $change;
    this$0 = activity;
    UnlockGesturePasswordActivity target;

    // With a patch, init$args may replace the activity in args[1], and the value read back goes to
    // init$body. Without one, nothing beyond the field assignment happens.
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
      incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$3;Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity;)V", new Object[] { this, target });
  }

  public void run() {
    IncrementalChange incrementalChange = $change;

    // With a patch installed, none of the lockout steps run here.
    if (incrementalChange != null) {
      incrementalChange._access$dispatch("run.()V", new Object[] { this });
    } else {
      // Clearing and disabling come before the timer starts, so they are already done when the
      // first tick updates the text.
      UnlockGesturePasswordActivity.access$000(this$0).clearPattern();
      UnlockGesturePasswordActivity.access$000(this$0).setEnabled(false);
      // Each run builds and starts a new timer. With 30001 ms and 1000 ms ticks, the first tick
      // text counts down from about 29 seconds. start() returns the timer, and that started
      // instance is what access$602 receives.
      UnlockGesturePasswordActivity.access$602(this$0, new UnlockGesturePasswordActivity$3$1(this, 30001L, 1000L).start());
    }
  }

  // routes hot-swapped code to the superclass implementations
  public static Object access$super(UnlockGesturePasswordActivity$3 target, String name, Object... args) {
    // Matches the name's hashCode against the Object methods only; any other name leads to
    // InstantReloadException, which the catch rethrows as it is.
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
                  "com/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$3"));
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
   * These wrappers let the static access$super call Object's methods on an instance through super.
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

  /**
   * Throws CloneNotSupportedException, because this class does not implement Cloneable.
   */
  private Object super$clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
