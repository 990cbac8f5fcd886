/*
 * Shows the gesture lock view and hands every drawn pattern to mUnlockPatternListener, whose
 * checking, shake animation and lockout live in helper classes created with this activity. Those
 * classes reach the activity's private state through the static access methods: the lock view, the
 * clear-pattern runnable, the failed-attempt counter, the heading text, the shake animation, the
 * handler and the countdown timer.
 */
package com.obrenor.seadroid2.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.gesturelock.LockPatternView;
import com.ps.gosecured.SettingsManager;

/**
 * Asks for the saved gesture pattern before the app can be used.
 */
public class UnlockGesturePasswordActivity extends Activity {
    private LockPatternView mLockPatternView;
    /**
     * Failed patterns since the last lockout; the access methods read it, set it or increment it.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    /**
     * Null until a countdown is stored through access$602; onDestroy cancels it if one is set.
     */
    private CountDownTimer mCountdownTimer = null;
    private final Handler mHandler = new Handler();
    private TextView mHeadTextView;
    private Animation mShakeAnim;
    public SettingsManager settingsMgr;

    private final Runnable mClearPatternRunnable = new UnlockGesturePasswordActivity$1(this);
    public Runnable attemptLockout = new UnlockGesturePasswordActivity$3(this);
    protected LockPatternView.OnPatternListener mUnlockPatternListener = new UnlockGesturePasswordActivity$2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_unlock);
        settingsMgr = SettingsManager.instance();
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mUnlockPatternListener);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lockout runnable is removed and any countdown is cancelled so that neither fires
        // after the activity is destroyed.
        mHandler.removeCallbacks(attemptLockout);
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
    }

    public static LockPatternView access$000(UnlockGesturePasswordActivity a) { return a.mLockPatternView; }

    public static Runnable access$100(UnlockGesturePasswordActivity a) { return a.mClearPatternRunnable; }

    public static int access$200(UnlockGesturePasswordActivity a) { return a.mFailedPatternAttemptsSinceLastTimeout; }

    /**
     * Sets the counter and returns the new value, as an assignment expression does.
     */
    public static int access$202(UnlockGesturePasswordActivity a, int v) { return a.mFailedPatternAttemptsSinceLastTimeout = v; }

    /**
     * Post-increment: it returns the count before adding one, so with 2 it returns 2 and the field
     * becomes 3.
     */
    public static int access$208(UnlockGesturePasswordActivity a) { return a.mFailedPatternAttemptsSinceLastTimeout++; }

    public static TextView access$300(UnlockGesturePasswordActivity a) { return a.mHeadTextView; }

    public static Animation access$400(UnlockGesturePasswordActivity a) { return a.mShakeAnim; }

    public static Handler access$500(UnlockGesturePasswordActivity a) { return a.mHandler; }

    /**
     * Stores the timer and returns it, so onDestroy can later cancel it.
     */
    public static CountDownTimer access$602(UnlockGesturePasswordActivity a, CountDownTimer v) { return a.mCountdownTimer = v; }
}
