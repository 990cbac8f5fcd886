/*
 * Shows the gesture lock view with a prompt to draw a new pattern, and saves the first drawn
 * pattern that has enough cells. A pattern shorter than LockPatternUtils.MIN_LOCK_PATTERN_SIZE is
 * cleared with a toast so the user can draw again. A long enough one is saved, and the activity
 * finishes with RESULT_OK for its caller.
 */
package com.obrenor.seadroid2.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.gesturelock.LockPatternUtils;
import com.obrenor.seadroid2.gesturelock.LockPatternView;
import com.obrenor.seadroid2.ui.ToastUtils;

import java.util.List;

/**
 * Lets the user draw the gesture pattern that locks the app, and saves it.
 */
public class CreateGesturePasswordActivity extends Activity {
    private LockPatternView lockPatternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the unlock layout, and only the prompt text set below tells the user that a new
        // pattern is being created.
        setContentView(R.layout.gesturepassword_unlock);
        setTitle(R.string.settings_gesture_lock);
        ((TextView) findViewById(R.id.gesturepwd_unlock_text)).setText(R.string.gesture_create_prompt);
        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        lockPatternView.setOnPatternListener(new NewPatternListener());
    }

    private class NewPatternListener implements LockPatternView.OnPatternListener {
        @Override
        public void onPatternStart() {
        }

        @Override
        public void onPatternCleared() {
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // A pattern that is too short is cleared and the listener returns without saving, so
            // the activity stays open for another try.
            if (pattern.size() < LockPatternUtils.MIN_LOCK_PATTERN_SIZE) {
                ToastUtils.show(CreateGesturePasswordActivity.this, R.string.pattern_too_short);
                lockPatternView.clearPattern();
                return;
            }
            new LockPatternUtils(CreateGesturePasswordActivity.this).saveLockPattern(pattern);
            // RESULT_OK is set before finish so the caller receives it with the finished activity.
            setResult(RESULT_OK);
            finish();
        }
    }
}
