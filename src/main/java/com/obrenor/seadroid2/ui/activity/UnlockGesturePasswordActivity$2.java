/*
 * Reacts to pattern input. It checks each finished pattern with LockPatternUtils. On a match it
 * shows Correct, calls settingsMgr.setupGestureLock() and finishes the activity. On a mismatch it
 * shows Wrong, counts long-enough patterns as failures and displays the tries left. It then
 * schedules either the access$100 runnable or the activity's attemptLockout two seconds later.
 * onPatternStart and onPatternCleared remove any pending access$100 runnable from access$000, so a
 * delayed post from an earlier wrong try does not fire during a new attempt. The count is read
 * through access$200 after access$208 is called, and a non-null $change takes over every method.
 */
package com.obrenor.seadroid2.ui.activity;

import android.graphics.Color;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.gesturelock.LockPatternUtils;
import com.obrenor.seadroid2.gesturelock.LockPatternView;
import com.obrenor.seadroid2.ui.ToastUtils;

import java.util.List;

public class UnlockGesturePasswordActivity$2
  implements LockPatternView.OnPatternListener
{
  public static transient volatile IncrementalChange $change;

  public final UnlockGesturePasswordActivity this$0;

  public UnlockGesturePasswordActivity$2(UnlockGesturePasswordActivity activity) {
    IncrementalChange incrementalChange = $change;
    this$0 = activity;
    UnlockGesturePasswordActivity target;

    // This uses the same patch handoff as the other constructors: init$args may replace the
    // activity in args[1] before init$body runs.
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
      incrementalChange._access$dispatch("init$body.(Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$2;Lcom/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity;)V", new Object[] { this, target });
  }

  public void onPatternStart()
  {
    IncrementalChange incrementalChange = $change;

    if (incrementalChange != null)
      incrementalChange._access$dispatch("onPatternStart.()V", new Object[] { this });
    else {
      // Cancels a delayed post of the access$100 runnable before the new pattern goes on, so the
      // two-second post from a previous wrong attempt cannot fire midway through it.
      UnlockGesturePasswordActivity.access$000(this$0).removeCallbacks(UnlockGesturePasswordActivity.access$100(this$0));
      patternInProgress();
    }
  }

  public void onPatternCleared()
  {
    IncrementalChange incrementalChange = $change;

    if (incrementalChange != null)
      incrementalChange._access$dispatch("onPatternCleared.()V", new Object[] { this });
    else
      UnlockGesturePasswordActivity.access$000(this$0).removeCallbacks(UnlockGesturePasswordActivity.access$100(this$0));
  }

  /**
   * Without a patch this callback does nothing, so no per-cell progress is tracked.
   */
  public void onPatternCellAdded(List<LockPatternView.Cell> pattern)
  {
    IncrementalChange incrementalChange = $change;

    if (incrementalChange != null)
      incrementalChange._access$dispatch("onPatternCellAdded.(Ljava/util/List;)V", new Object[] { this, pattern });
  }

  public void onPatternDetected(List<LockPatternView.Cell> pattern) {
    IncrementalChange incrementalChange = $change;

    if (incrementalChange != null) {
      incrementalChange._access$dispatch("onPatternDetected.(Ljava/util/List;)V", new Object[] { this, pattern });
    } else if (pattern != null) {
      // A new LockPatternUtils is built from the application context on every detection.
      LockPatternUtils lockPatternUtils = new LockPatternUtils(this$0.getApplicationContext());
      // A match schedules nothing afterwards, because the activity is finished right away.
      if (lockPatternUtils.checkPattern(pattern)) {
        UnlockGesturePasswordActivity.access$000(this$0).setDisplayMode(LockPatternView.DisplayMode.Correct);

        this$0.settingsMgr.setupGestureLock();
        this$0.finish();
      } else {
        UnlockGesturePasswordActivity.access$000(this$0).setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // Only patterns of at least MIN_PATTERN_REGISTER_FAIL cells count as a failed try. Shorter
        // ones get the too-short toast and skip access$208.
        if (pattern.size() >= LockPatternUtils.MIN_PATTERN_REGISTER_FAIL) {
          UnlockGesturePasswordActivity.access$208(this$0);
          // n is the limit minus the count read after access$208. If the limit were 5 and
          // access$200 gave 3, n would be 2. At 5, n is 0 and the last-try toast appears as well.
          // Past the limit, n is negative and no text is set.
          int n = LockPatternUtils.FAILED_ATTEMPTS_BEFORE_TIMEOUT - UnlockGesturePasswordActivity.access$200(this$0);
          if (n >= 0) {
            if (n == 0) {
              ToastUtils.show(this$0, this$0.getResources().getString(R.string.gesture_unlock_failed_last_try));
            }
            // n both picks the plural form and fills its placeholder, so the text shows the number
            // itself.
            UnlockGesturePasswordActivity.access$300(this$0).setText(this$0.getResources().getQuantityString(R.plurals.gesture_unlock_failed, n, n));
            // The countdown in $3$1 later sets it back to white.
            UnlockGesturePasswordActivity.access$300(this$0).setTextColor(Color.RED);
            UnlockGesturePasswordActivity.access$300(this$0).startAnimation(UnlockGesturePasswordActivity.access$400(this$0));
          }
        }
        else {
          ToastUtils.show(this$0, this$0.getResources().getString(R.string.pattern_too_short));
        }
        // This check runs for every wrong pattern, short or not. At or above the limit,
        // attemptLockout is posted on access$500 after 2000 ms. Below it, the access$100 runnable
        // is posted on access$000 after the same delay, and onPatternStart cancels that post if
        // the user starts again first.
        if (UnlockGesturePasswordActivity.access$200(this$0) >= LockPatternUtils.FAILED_ATTEMPTS_BEFORE_TIMEOUT) {
          UnlockGesturePasswordActivity.access$500(this$0).postDelayed(this$0.attemptLockout, 2000L);
        }
        else
          UnlockGesturePasswordActivity.access$000(this$0).postDelayed(UnlockGesturePasswordActivity.access$100(this$0), 2000L);
      }
    }
  }

  /**
   * This does nothing unless a patch in $change replaces it.
   */
  private void patternInProgress()
  {
    IncrementalChange incrementalChange = $change;

    if (incrementalChange != null)
      incrementalChange._access$dispatch("patternInProgress.()V", new Object[] { this });
  }

  // routes hot-swapped code to the superclass implementations
  public static Object access$super(UnlockGesturePasswordActivity$2 target, String name, Object... args) {
    // Dispatches by name hash to this class's super$ wrappers, using the same cases as the other
    // listener-free runnables. An unknown name leads to InstantReloadException.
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
                  "com/obrenor/seadroid2/ui/activity/UnlockGesturePasswordActivity$2"));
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
   * These wrappers give the static access$super a way to reach Object's own methods through super.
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
