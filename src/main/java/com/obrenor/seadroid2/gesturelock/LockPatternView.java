/*
 * Draws a 3x3 grid of dots and turns a finger drag across it into an ordered list of cells.
 * onTouchEvent finds the dot under each sampled point, adds it through addCellToPattern (which
 * also fills in a skipped middle dot) and reports progress to the listener. onDraw then paints
 * lines between consecutive cells and colors the visited dots by the display mode. mPattern and
 * mPatternDrawLookup always change together, and SavedState carries the pattern across recreation.
 */
package com.obrenor.seadroid2.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid on which the user draws a gesture pattern.
 */
public class LockPatternView extends View {
    /**
     * Only the middle 60% of a cell in each direction counts as a hit, so a drag can pass between
     * dots without taking them; in a 100 px cell the band runs from 20 to 80 px.
     */
    private static final float HIT_FACTOR = 0.6f;

    private static final int COLOR_IDLE = Color.LTGRAY;
    private static final int COLOR_IN_PROGRESS = Color.WHITE;
    private static final int COLOR_CORRECT = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int COLOR_WRONG = Color.rgb(0xF4, 0x43, 0x36);

    /** One dot of the grid. */
    public static class Cell {
        /**
         * One shared instance for each position, so cells compare equal by identity and of always
         * returns the same object.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /** How the drawn pattern is shown. */
    public enum DisplayMode {
        /**
         * onDraw treats only Wrong differently; Correct and Animate both use COLOR_CORRECT.
         */
        Correct, Animate, Wrong
    }

    /**
     * For one drag, onPatternStart comes once, then onPatternCellAdded for each cell, then
     * onPatternDetected on lift; onPatternCleared comes on cancel or on a touch that starts off
     * every dot.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        /**
         * Receives the view's live list, which later touches keep changing; onPatternDetected gets
         * a copy instead.
         */
        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final ArrayList<Cell> mPattern = new ArrayList<>(9);
    /**
     * True exactly for the cells in mPattern, so checking whether a dot is visited needs no scan
     * of the list.
     */
    private final boolean[][] mPatternDrawLookup = new boolean[3][3];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mOnPatternListener;
    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    private boolean mPatternInProgress = false;
    /**
     * The latest touch point, where the line from the last cell ends while a drag is in progress.
     */
    private float mInProgressX = -1;
    private float mInProgressY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    public void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        // resetPattern sets the mode back to Correct, so the requested mode must be set after it.
        resetPattern();
        for (Cell cell : pattern) {
            mPattern.add(cell);
            mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(displayMode);
    }

    public void clearPattern() {
        resetPattern();
        invalidate();
    }

    private void resetPattern() {
        mPattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mPatternDrawLookup[i][j] = false;
            }
        }
        mPatternDisplayMode = DisplayMode.Correct;
    }

    private float cellWidth() {
        // One third of the space inside the padding; a 330 px wide view with 15 px of padding on
        // each side gives 100 px cells.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // Column 2 in that example: 15 + 2*100 + 50 = 265.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The row or column whose hit band holds the coordinate, or -1. */
    private static int band(float pos, float start, float size) {
        // With start 15 and size 100, hitSize is 60 and band 1 runs from 135 to 195; a pos of 120
        // falls in the gap between bands 0 and 1, so the result is -1.
        float hitSize = size * HIT_FACTOR;
        for (int i = 0; i < 3; i++) {
            float from = start + size * i + (size - hitSize) / 2f;
            if (pos >= from && pos <= from + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private Cell checkForNewHit(float x, float y) {
        int row = band(y, getPaddingTop(), cellHeight());
        int column = band(x, getPaddingLeft(), cellWidth());
        // Null for a point outside every band or on a dot already taken, so each dot joins the
        // pattern once.
        if (row < 0 || column < 0 || mPatternDrawLookup[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    private void addCellToPattern(Cell cell) {
        if (!mPattern.isEmpty()) {
            // a straight move over a dot between two others takes that dot too
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Only steps of 0 or 2 in each direction pass straight over a middle dot: from (0,0)
            // to (2,2) adds (1,1) first, and to (0,2) adds (0,1), but to (1,2) the path crosses no
            // dot center, so nothing is added.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int row = last.getRow() + dRow / 2;
                int column = last.getColumn() + dColumn / 2;
                if (!mPatternDrawLookup[row][column]) {
                    mPatternDrawLookup[row][column] = true;
                    mPattern.add(Cell.of(row, column));
                }
            }
        }
        // Added after any middle dot, so the order follows the finger's path.
        mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
        mPattern.add(cell);
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCellAdded(mPattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Every new touch starts from an empty pattern, even one that misses every dot.
            resetPattern();
            Cell hit = checkForNewHit(x, y);
            if (hit != null) {
                mPatternInProgress = true;
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternStart();
                }
                addCellToPattern(hit);
            } else if (mOnPatternListener != null) {
                mOnPatternListener.onPatternCleared();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Walks the batched historical points and then, when i equals getHistorySize(), the
            // current point, so a fast swipe still takes the dots it crossed between events.
            for (int i = 0; i <= event.getHistorySize(); i++) {
                float hx = i < event.getHistorySize() ? event.getHistoricalX(i) : x;
                float hy = i < event.getHistorySize() ? event.getHistoricalY(i) : y;
                Cell cell = checkForNewHit(hx, hy);
                if (cell != null) {
                    // A drag that began off every dot starts the pattern on its first hit.
                    if (!mPatternInProgress) {
                        mPatternInProgress = true;
                        if (mOnPatternListener != null) {
                            mOnPatternListener.onPatternStart();
                        }
                    }
                    addCellToPattern(cell);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // A lift with no cells reports nothing, because the touch down has already sent
            // onPatternCleared.
            if (!mPattern.isEmpty()) {
                mPatternInProgress = false;
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            mPatternInProgress = false;
            resetPattern();
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternCleared();
            }
            break;
        default:
            // Other actions are not consumed and cause no redraw.
            return false;
        }
        // Stored for every handled action, which moves the loose end of the line being drawn.
        mInProgressX = x;
        mInProgressY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Square on the smaller side; when one side measures 0, as in a 400 by 0 spec, the other
        // is used, so the view measures 400 by 400.
        int side = Math.min(width, height);
        if (side == 0) {
            side = Math.max(width, height);
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // COLOR_IN_PROGRESS while dragging; afterwards COLOR_WRONG for Wrong and COLOR_CORRECT for
        // the other modes.
        int color = mPatternInProgress ? COLOR_IN_PROGRESS
                : mPatternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        // For 100 px cells the dots get a radius of about 16.7 px and the lines a width of about
        // 8.3 px.
        float radius = Math.min(cellWidth(), cellHeight()) / 6f;
        mPathPaint.setColor(color);
        mPathPaint.setStrokeWidth(radius / 2f);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1);
            Cell to = mPattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), mPathPaint);
        }
        if (mPatternInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mInProgressX, mInProgressY, mPathPaint);
        }
        // Dots are painted after the lines so they cover the line ends; unvisited dots stay
        // COLOR_IDLE.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mDotPaint.setColor(mPatternDrawLookup[i][j] ? color : COLOR_IDLE);
                canvas.drawCircle(centerX(j), centerY(i), radius, mDotPaint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The mode is saved as its ordinal, so reordering DisplayMode's constants would restore a
        // different mode from a state saved earlier.
        return new SavedState(super.onSaveInstanceState(), LockPatternUtils.patternToString(mPattern),
                mPatternDisplayMode.ordinal());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // setPattern also redraws; mPatternInProgress is not saved, so a restored pattern always
        // shows as finished.
        setPattern(DisplayMode.values()[ss.getDisplayMode()], LockPatternUtils.stringToPattern(ss.getSerializedPattern()));
    }

    /** The drawn pattern and its display mode, kept across a configuration change. */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new LockPatternView$SavedState$1();

        private final String mSerializedPattern;
        private final int mDisplayMode;

        SavedState(Parcelable superState, String serializedPattern, int displayMode) {
            super(superState);
            mSerializedPattern = serializedPattern;
            mDisplayMode = displayMode;
        }

        /**
         * Reads the parent state, then the pattern string, then the mode, in the same order that
         * writeToParcel writes them.
         */
        SavedState(Parcel in, LockPatternView$1 unused) {
            super(in);
            mSerializedPattern = in.readString();
            mDisplayMode = in.readInt();
        }

        public String getSerializedPattern() {
            return mSerializedPattern;
        }

        public int getDisplayMode() {
            return mDisplayMode;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mSerializedPattern);
            dest.writeInt(mDisplayMode);
        }
    }
}
