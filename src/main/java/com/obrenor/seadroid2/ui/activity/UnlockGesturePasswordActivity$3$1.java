/*
 * A CountDownTimer that rewrites the text of the access$300 object on every tick. It shows the
 * remaining whole seconds minus one, and switches to the retry-later message once that number
 * reaches 0. When it finishes, it re-enables the access$000 object and passes 0 to access$202 for
 * the activity. It reaches the activity through this$1.this$0, which is the $3 runnable that
 * creates and starts it. As elsewhere, a patch in $change replaces each method, and access$super
 * here also covers the timer's cancel and start.
 */
package com.obrenor.seadroid2.ui.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.R;

public class UnlockGesturePasswordActivity$3$1 extends CountDownTimer
{
  public static transient volatile IncrementalChange $change;

  public final UnlockGesturePasswordActivity$3 this$1;

  public UnlockGesturePasswordActivity$3$1(UnlockGesturePasswordActivity$3 outer, long millisInFuture, long countDownInterval)
  {
    // super runs before any patch dispatch. The values read back from args after init$args only
    // reach init$body, while the timer keeps the ones given here.
    super(millisInFuture, countDownInterval);
    IncrementalChange incrementalChange = $change;
    this$1 = outer;
    UnlockGesturePasswordActivity$3 target;

    if (incrementalChange != null) {
      Object[] args = new Object[4];
      args[0] = args;
      args[1] = outer;
      args[2] = new Long(millisInFuture);
      args[3] = new Long(countDownInterval);
      incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$3;JJ)Ljava/lang/Object;", args);
      target = (UnlockGesturePasswordActivity$3)args[1];
      millisInFuture = ((Number)args[2]).longValue();
      countDownInterval = ((Number)args[3]).longValue();
    } else {
      target = outer;
    }

    if (incrementalChange != null)
      incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$3$1;Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$3;JJ)V", new Object[] { this, target, new Long(millisInFuture), new Long(countDownInterval) });
  }

  public void onTick(long millisUntilFinished)
  {
    IncrementalChange incrementalChange = $change;

    if (incrementalChange != null)
      incrementalChange._access$dispatch("onTick.(J)V", new Object[] { this, new Long(millisUntilFinished) });
    else {
      // Gives whole seconds left minus one. With 29,999 ms left, 29 - 1 = 28 is shown. With 1,999
      // ms left, 1 - 1 = 0, so this tick and any later ones take the else branch.
      int n = (int)(millisUntilFinished / 1000L) - 1;
      if (n > 0) {
        // n selects the plural form and fills its placeholder.
        UnlockGesturePasswordActivity.access$300(this$1.this$0).setText(this$1.this$0.getResources().getQuantityString(R.plurals.gesture_unlock_failed_attempts_before_timeout, n, n));
      }
      else
      {
        UnlockGesturePasswordActivity.access$300(this$1.this$0).setText(R.string.gesture_unlock_failed_retry_later);
        // White replaces the red set after a wrong attempt.
        UnlockGesturePasswordActivity.access$300(this$1.this$0).setTextColor(Color.WHITE);
      }
    }
  }

  public void onFinish()
  {
    IncrementalChange incrementalChange = $change;

    if (incrementalChange != null)
      incrementalChange._access$dispatch("onFinish.()V", new Object[] { this });
    else {
      // Runs once after the full duration. It undoes the setEnabled(false) done in $3.run, then
      // passes 0 to access$202.
      UnlockGesturePasswordActivity.access$000(this$1.this$0).setEnabled(true);
      UnlockGesturePasswordActivity.access$202(this$1.this$0, 0);
    }
  }

  // routes hot-swapped code to the superclass implementations
  public static Object access$super(UnlockGesturePasswordActivity$3$1 target, String name, Object... args) {
    // Besides Object's methods, this dispatch also covers CountDownTimer.cancel and start; the
    // result of start is returned as it is.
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
        case 1887430145:
          target.super$cancel();
          result = null;
          break;
        case 2003443643:
          result = target.super$start();
          break;
        case 2025021518:
          result = target.super$clone();
          break;
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                  name, Integer.valueOf(name.hashCode()),
                  "com/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$3$1"));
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
   * These private wrappers let the static access$super call superclass methods through super.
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
   * This wrapper and super$start let a patch stop or restart this timer through CountDownTimer
   * itself.
   */
  private void super$cancel() {
    super.cancel();
  }

  /**
   * Returns the CountDownTimer that start gives back.
   */
  private CountDownTimer super$start() {
    return super.start();
  }

  private Object super$clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
