/*
 * Tests MultipleImageSelectionActivity on a grid of two images placed in DCIM. It checks taps
 * against long presses and how the grid reacts to media broadcasts. setUp copies the images,
 * installs the device media, opens the chooser sorted in ascending order and waits until both
 * images show and the loading dialog has closed.
 */
package com.obrenor.seadroid2.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.ps.gosecured.DeviceMedia;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MultipleImageSelectionTest {
    private final File storage = Environment.getExternalStorageDirectory();
    private DeviceMedia media;
    private MultipleImageSelectionActivity chooser;
    private GridViewSpecial grid;

    @Before
    public void setUp() throws Exception {
        copy("red.png");
        copy("blue.png");
        media = DeviceMedia.install();
        // The ascending sort puts red.png, which has the older timestamp, at index 0.
        Intent intent = new Intent().putExtra("imageListParam", new ImageManager.ImageListParam(ImageManager.SORT_ASCENDING));
        chooser = Robolectric.buildActivity(MultipleImageSelectionActivity.class, intent).setup().get();
        grid = (GridViewSpecial) chooser.findViewById(R.id.grid);
        TestServer.waitFor(() -> grid.getImagePaths().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    private File copy(String name) throws Exception {
        File file = new File(storage, "DCIM/" + name);
        file.getParentFile().mkdirs();
        // Every copy takes its bytes from the one stub image; only the file name differs.
        Files.copy(Paths.get("stubs/device/DCIM/red.png"), file.toPath());
        // The timestamp comes from how many files the folder holds after the copy: red.png gets
        // 1000 ms, blue.png 2000 ms and green.png 3000 ms, so each later copy is newer.
        file.setLastModified(file.getParentFile().listFiles().length * 1000L);
        return file;
    }

    /** A finger on the image's cell: a tap, or held as long as a long press takes. */
    public static void touch(GridViewSpecial grid, int index, boolean hold) {
        Rect cell = grid.getCellRect(index);
        // Both events share this down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
        if (hold) {
            // Advances the looper clock 10 ms past the long-press timeout, so the long press fires
            // before the finger lifts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cell.centerX(), cell.centerY(), 0));
        // Runs whatever the up event posted, such as a change of selection.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        View view = chooser.findViewById(id);
        // A hidden view reads as "", so tests can assert that the overlay is gone.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void tapsSelectAndLongPressShowsTheNameOnly() {
        assertEquals(new File(storage, "DCIM/red.png").getPath(), grid.getImagePaths().get(0));
        touch(grid, 0, true);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals("red.png", shadowOf(menu).getTitle().toString());
        // The long press opens a menu titled with the file name and leaves the image unselected.
        assertFalse(grid.isSelected(0));
        assertEquals("0 selected", text(R.id.selected_count));

        touch(grid, 0, false);
        touch(grid, 1, false);
        // Each tap toggles image 1: selected, unselected, then selected again. With image 0 that
        // makes 2 selected.
        touch(grid, 1, false);
        touch(grid, 1, false);
        assertEquals("2 selected", text(R.id.selected_count));
        chooser.findViewById(R.id.upload).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The result paths follow grid order.
        assertEquals(Arrays.asList(grid.getImagePaths().get(0), grid.getImagePaths().get(1)),
                shadowOf(chooser).getResultIntent().getStringArrayListExtra("paths"));
    }

    @Test
    public void mediaBroadcastsCoverTheGridAndAFinishedScanLoadsAgain() throws Exception {
        Uri volume = Uri.fromFile(storage);
        chooser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED, volume));
        ShadowLooper.idleMainLooper();
        assertEquals("Loading…", text(R.id.loading_text));
        chooser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, volume));
        ShadowLooper.idleMainLooper();
        assertEquals("No storage", text(R.id.loading_text));
        // A mount after an eject keeps "No storage"; only a finished scan reloads the grid and
        // clears the overlay.
        chooser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, volume));
        ShadowLooper.idleMainLooper();
        assertEquals("No storage", text(R.id.loading_text));

        // green.png gets the third timestamp and is scanned before the finished broadcast, so the
        // reload finds three images.
        media.scan(copy("green.png"));
        chooser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, volume));
        TestServer.waitFor(() -> grid.getImagePaths().size() == 3);
        assertEquals("", text(R.id.loading_text));
    }
}
