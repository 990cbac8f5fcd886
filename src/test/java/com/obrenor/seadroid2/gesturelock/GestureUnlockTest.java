/*
 * Robolectric tests of the gesture unlock screen. setUp saves L_PATTERN as the lock pattern,
 * starts UnlockGesturePasswordActivity and lays its pattern view out at 300 × 300 so that draw can
 * turn cells into touch points. Each test draws a pattern and then checks the header text and
 * colour, the toasts, whether the activity finishes, and the pattern the view reports through its
 * saved state. Delayed behaviour, such as clearing a wrong pattern or counting down a lockout, is
 * driven by advancing the main looper instead of sleeping.
 */
package com.obrenor.seadroid2.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.gesturelock.LockPatternView.Cell;
import com.obrenor.seadroid2.ui.activity.UnlockGesturePasswordActivity;
import com.ps.gosecured.SettingsManager;


import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureUnlockTest {
    /**
     * Public so other tests can save and draw the same pattern. It has four cells, which is enough
     * not to be rejected the way the two-cell pattern in tooShortPatternCountsNoTry is.
     */
    public static final List<Cell> L_PATTERN = Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1));
    /**
     * Also four cells, so it counts as a wrong try rather than a too-short pattern. It shares only
     * Cell.of(2, 1) with L_PATTERN.
     */
    private static final List<Cell> WRONG = Arrays.asList(Cell.of(0, 2), Cell.of(1, 2), Cell.of(2, 2), Cell.of(2, 1));

    private Context context;
    private UnlockGesturePasswordActivity activity;
    private LockPatternView view;
    private TextView header;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        newProcessUtils(context).saveLockPattern(L_PATTERN);
        activity = Robolectric.buildActivity(UnlockGesturePasswordActivity.class).setup().get();
        view = activity.findViewById(R.id.gesturepwd_unlock_lockview);
        header = activity.findViewById(R.id.gesturepwd_unlock_text);
        // draw assumes 100-pixel cells, which holds only once the view has this 300 × 300 layout.
        view.layout(0, 0, 300, 300);
    }

    /**
     * LockPatternUtils as a new process of the app makes it: each test has its own files folder, and
     * Robolectric's file observer does not report the writes that keep the saved state current.
     */
    public static LockPatternUtils newProcessUtils(Context context) throws Exception {
        // The static cached filename is cleared so that the new instance works it out again for
        // this test's application and does not reuse a folder from an earlier test.
        Field file = LockPatternUtils.class.getDeclaredField("sLockPatternFilename");
        file.setAccessible(true);
        file.set(null, null);
        return new LockPatternUtils(context);
    }

    /** A finger drawn over the cells of a pattern view laid out at 300 × 300. */
    public static void draw(View pad, List<Cell> pattern) {
        // Every event uses the same down time and event time.
        long t = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        for (Cell cell : pattern) {
            // A cell's centre is (50 + 100 × column, 50 + 100 × row), so column 1, row 2 lands at
            // (150, 250). The first point is ACTION_DOWN and every later one is ACTION_MOVE.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50 + 100 * cell.getColumn(), 50 + 100 * cell.getRow(), 0));
            action = MotionEvent.ACTION_MOVE;
        }
        // The up event's position is not used to pick a cell; the event only ends the stroke that
        // ACTION_DOWN began.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Reads what the view currently shows by saving the view hierarchy into a SparseArray keyed by
     * view id. It returns the serialized pattern from the view's SavedState, which is "" when
     * nothing is drawn.
     */
    private String drawnPattern() {
        SparseArray<Parcelable> states = new SparseArray<>();
        view.saveHierarchyState(states);
        return ((LockPatternView.SavedState) states.get(R.id.gesturepwd_unlock_lockview)).getSerializedPattern();
    }

    @Test
    public void rightPatternUnlocksAndRecordsTheTime() {
        // Checking the flag before drawing shows that the false afterwards comes from the correct
        // pattern.
        assertTrue(SettingsManager.instance().isGestureLockRequired());
        draw(view, L_PATTERN);
        assertTrue(activity.isFinishing());
        assertFalse(SettingsManager.instance().isGestureLockRequired());
    }

    @Test
    public void wrongPatternShowsTriesLeftAndIsClearedLater() {
        draw(view, WRONG);
        assertFalse(activity.isFinishing());
        // One wrong try leaves 4, and the fifth wrong try in
        // fifthWrongPatternLocksOutForThirtySeconds starts the lockout.
        assertEquals("Wrong pattern, 4 tries left", header.getText().toString());
        assertEquals(Color.RED, header.getCurrentTextColor());
        assertEquals(LockPatternUtils.patternToString(WRONG), drawnPattern());
        // Advancing 2 s runs the delayed clear, so the wrong pattern is still shown before this
        // and gone after it.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("", drawnPattern());
    }

    @Test
    public void tooShortPatternCountsNoTry() {
        draw(view, Arrays.asList(Cell.of(0, 0), Cell.of(0, 1)));
        assertEquals("Connect at least 4 dots", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UnlockGesturePasswordActivity.access$200(activity));
        // A pattern that is too short only shows a toast, and the header stays on the prompt.
        assertEquals(context.getString(R.string.gesture_unlock_prompt), header.getText().toString());
    }

    @Test
    public void fifthWrongPatternLocksOutForThirtySeconds() {
        for (int i = 0; i < 5; i++) {
            draw(view, WRONG);
        }
        assertEquals("Last try before a 30 second lockout", ShadowToast.getTextOfLatestToast());
        // 2 s after the fifth try the drawing is cleared and the view is disabled for the lockout.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(view.isEnabled());
        assertEquals("", drawnPattern());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // At 3 s the countdown reads a number in the twenties, and startsWith accepts any of them.
        assertTrue(header.getText().toString().startsWith("Too many wrong patterns, try again in 2"));
        // Another 30 s takes the clock past the end of the lockout, which re-enables the view.
        ShadowLooper.idleMainLooper(30000, TimeUnit.MILLISECONDS);
        assertEquals("Try again now", header.getText().toString());
        assertTrue(view.isEnabled());
        assertEquals(0, UnlockGesturePasswordActivity.access$200(activity));
    }

    @Test
    public void drawnPatternSurvivesParcel() {
        draw(view, WRONG);
        SparseArray<Parcelable> states = new SparseArray<>();
        view.saveHierarchyState(states);
        Parcel parcel = Parcel.obtain();
        states.get(R.id.gesturepwd_unlock_lockview).writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        LockPatternView.SavedState restored = LockPatternView.SavedState.CREATOR.createFromParcel(parcel);
        // The new view gets the same id because restoreHierarchyState looks up its state under
        // that key.
        LockPatternView other = new LockPatternView(activity);
        other.setId(R.id.gesturepwd_unlock_lockview);
        states.put(R.id.gesturepwd_unlock_lockview, restored);
        other.restoreHierarchyState(states);
        // drawnPattern reads the field view, so it is pointed at the restored view.
        view = other;
        assertEquals(LockPatternUtils.patternToString(WRONG), drawnPattern());
    }
}
