package com.obrenor.seadroid2.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A grid of image thumbnails, as tall as its rows; selected images are framed. */
public class GridViewSpecial extends View {
    private static final int PRESSED = 1;
    private static final int CLICK_ON_RELEASE = 2;

    public interface Listener {
        void onImageClicked(int index);
    }

    private final int cellSize;
    private final Paint paint = new Paint();
    private final Runnable longPress = new GridViewSpecial$2(this);
    private final Set<String> selected = new LinkedHashSet<>();
    private List<String> paths = new ArrayList<>();
    private Bitmap[] thumbs = new Bitmap[0];
    private Listener listener;
    private int pressState;
    private int pressedIndex = -1;

    public GridViewSpecial(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellSize = (int) (96 * getResources().getDisplayMetrics().density);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows these images; their thumbnails are decoded off the main thread. */
    public void setImages(List<String> paths) {
        this.paths = paths;
        Bitmap[] decoded = new Bitmap[paths.size()];
        thumbs = decoded;
        requestLayout();
        new Thread(() -> {
            for (int i = 0; i < decoded.length; i++) {
                decoded[i] = decode(paths.get(i));
                post(new GridViewSpecial$1(this));
            }
        }).start();
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / cellSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public List<String> getImagePaths() {
        return paths;
    }

    public int getPressedIndex() {
        return pressedIndex;
    }

    public boolean isSelected(int index) {
        return selected.contains(paths.get(index));
    }

    public void toggle(int index) {
        if (!selected.remove(paths.get(index))) {
            selected.add(paths.get(index));
        }
        invalidate();
    }

    public ArrayList<String> getSelectedPaths() {
        return new ArrayList<>(selected);
    }

    private int columns() {
        return Math.max(1, getWidth() / cellSize);
    }

    /** Where the image at index is drawn, in this view's coordinates. */
    public Rect getCellRect(int index) {
        int size = getWidth() / columns();
        int left = index % columns() * size;
        int top = index / columns() * size;
        return new Rect(left + 2, top + 2, left + size - 2, top + size - 2);
    }

    private int indexAt(float x, float y) {
        int size = getWidth() / columns();
        int index = (int) y / size * columns() + Math.min((int) x / size, columns() - 1);
        return index < paths.size() ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = Math.max(1, width / cellSize);
        setMeasuredDimension(width, (paths.size() + columns - 1) / columns * (width / columns));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            Rect cell = getCellRect(i);
            if (thumbs[i] != null) {
                canvas.drawBitmap(thumbs[i], null, cell, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.LTGRAY);
                canvas.drawRect(cell, paint);
            }
            if ((pressState & PRESSED) != 0 && i == pressedIndex) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x6633B5E5);
                canvas.drawRect(cell, paint);
            }
            if (isSelected(i)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(6);
                paint.setColor(0xFF0099CC);
                canvas.drawRect(cell, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pressedIndex = indexAt(event.getX(), event.getY());
            if (pressedIndex < 0) {
                return false;
            }
            pressState = PRESSED | CLICK_ON_RELEASE;
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_UP:
            if ((pressState & CLICK_ON_RELEASE) != 0) {
                listener.onImageClicked(pressedIndex);
            }
            // fall through
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPress);
            pressState = 0;
            break;
        default:
            return true;
        }
        invalidate();
        return true;
    }

    public static int access$772(GridViewSpecial g, int mask) { return g.pressState &= mask; }
}
