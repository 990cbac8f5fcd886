/*
 * Shows the device's images in a grid, lets the user toggle which ones to send, and finishes with
 * the chosen paths as its result. The list is loaded on a worker thread by Util.startBackgroundJob
 * and handed to the grid through the handler. Taps and the context menu both go through toggle,
 * which keeps the count label and the upload button in step with the grid's selection. The media
 * receiver is registered in onCreate and unregistered in onDestroy, so it lasts as long as the
 * activity.
 */
package com.obrenor.seadroid2.gallery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrenor.seadroid2.R;

import java.io.File;
import java.util.List;

/** Picks images of the device to upload; returns their paths as "paths". */
public class MultipleImageSelectionActivity extends MonitoredActivity {
    /**
     * Created with the activity on the main thread, so work posted to it can update views; the
     * background job also posts its cleanup here.
     */
    private final Handler handler = new Handler();
    private final MediaStateReceiver mediaReceiver = new MediaStateReceiver(this);
    private ImageManager.ImageListParam param;
    private GridViewSpecial grid;
    private TextView loadingText;
    private TextView selectedCount;
    private Button upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_chooser);
        // getImagePaths reads the sort from this value, so the caller has to supply the extra.
        param = getIntent().getParcelableExtra("imageListParam");
        grid = (GridViewSpecial) findViewById(R.id.grid);
        grid.setListener(this::toggle);
        registerForContextMenu(grid);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingText.setOnClickListener(Util.NULL_ON_CLICK_LISTENER);
        selectedCount = (TextView) findViewById(R.id.selected_count);
        upload = (Button) findViewById(R.id.upload);
        upload.setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CloseClickListener(this));
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // Media broadcasts carry file URIs, and a filter without this data scheme would match none
        // of them.
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter);
        // Sets the label and the upload button from the grid's selection before any image is
        // loaded.
        showCount();
        setLoading(false, false);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mediaReceiver);
        super.onDestroy();
    }

    /** Covers the grid while the storage is gone or being scanned; when neither, loads the images again. */
    public void setLoading(boolean storageGone, boolean scanning) {
        if (storageGone || scanning) {
            loadingText.setText(storageGone ? R.string.no_storage : R.string.loading);
            loadingText.setVisibility(View.VISIBLE);
            return;
        }
        loadingText.setVisibility(View.GONE);
        // The query runs on a worker thread, but grid.setImages is posted to the handler before
        // the job posts its cleanup, so the grid is filled before the progress dialog goes.
        Util.startBackgroundJob(this, null, getString(R.string.loading), () -> {
            List<String> paths = ImageManager.getImagePaths(getContentResolver(), param);
            handler.post(() -> grid.setImages(paths));
        }, handler);
    }

    private void toggle(int index) {
        grid.toggle(index);
        showCount();
    }

    private void showCount() {
        int count = grid.getSelectedPaths().size();
        selectedCount.setText(getString(R.string.selected_count, count));
        upload.setEnabled(count > 0);
    }

    /**
     * showCount disables upload while nothing is selected, so the result normally holds at least
     * one path.
     */
    public void handleAction() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", grid.getSelectedPaths()));
        finish();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The image under the long press; the menu gets one item, worded select or deselect by
        // that image's current state.
        int index = grid.getPressedIndex();
        menu.setHeaderTitle(new File(grid.getImagePaths().get(index)).getName());
        menu.add(grid.isSelected(index) ? R.string.deselect : R.string.select);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu's only item is the toggle, so whichever item is chosen toggles the pressed
        // image.
        toggle(grid.getPressedIndex());
        return true;
    }
}
