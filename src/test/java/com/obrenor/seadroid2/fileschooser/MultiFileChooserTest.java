/*
 * Tests MultiFileChooserActivity on device storage that holds Download/report.txt and
 * Documents/plan.txt. It covers ticks kept while moving between folders, the list following files
 * that are added and deleted, and the toast for removed storage. Rows are read back as text so
 * that a whole screen compares as one list.
 */
package com.obrenor.seadroid2.fileschooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiFileChooserTest {
    private final File storage = Environment.getExternalStorageDirectory();
    private MultiFileChooserActivity chooser;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        write("Download/report.txt");
        write("Documents/plan.txt");
        chooser = Robolectric.buildActivity(MultiFileChooserActivity.class).setup().get();
        list = (ListView) chooser.findViewById(android.R.id.list);
    }

    private void write(String path) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
    }

    /**
     * A row whose box is hidden is a folder. An unticked file gives "[ ] report.txt", a ticked one
     * "[x] report.txt", and a folder gives "Download".
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.file_checkbox);
            rows.add((box.getVisibility() == CheckBox.VISIBLE ? (box.isChecked() ? "[x] " : "[ ] ") : "") + box.getText());
        }
        return rows;
    }

    private void waitForRows(String... expected) throws Exception {
        // Polls until the rows match, because they appear only after the folder loads.
        TestServer.waitFor(() -> rows().equals(Arrays.asList(expected)));
    }

    /**
     * Matches rows by how their text ends and rebuilds the rows for each index. Idling the main
     * looper lets the work the click posted run.
     */
    private void tap(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rows().get(i).endsWith(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private void up() {
        chooser.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    }

    private String count() {
        return ((TextView) chooser.findViewById(R.id.selected_count)).getText().toString();
    }

    @Test
    public void selectionStaysAcrossFolders() throws Exception {
        waitForRows("Documents", "Download");
        tap("Download");
        waitForRows("[ ] report.txt");
        tap("report.txt");
        // The count is kept across folders, and report.txt is still ticked after going up and back
        // in.
        assertEquals("1 selected", count());
        up();
        waitForRows("Documents", "Download");
        tap("Documents");
        waitForRows("[ ] plan.txt");
        tap("plan.txt");
        assertEquals("2 selected", count());
        up();
        waitForRows("Documents", "Download");
        tap("Download");
        waitForRows("[x] report.txt");

        chooser.findViewById(R.id.upload).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The paths come back in the order they were ticked, report then plan, under the key
        // "paths".
        assertEquals(Arrays.asList(new File(storage, "Download/report.txt").getPath(), new File(storage, "Documents/plan.txt").getPath()),
                shadowOf(chooser).getResultIntent().getStringArrayListExtra("paths"));
    }

    @Test
    public void aChangedFolderIsLoadedAgain() throws Exception {
        waitForRows("Documents", "Download");
        // A file written into the shown storage root makes the list reload without any tap, and
        // deleting it reloads the list again.
        write("notes.txt");
        waitForRows("Documents", "Download", "[ ] notes.txt");
        new File(storage, "notes.txt").delete();
        waitForRows("Documents", "Download");
    }

    @Test
    public void removedStorageIsToldAndOtherBroadcastsAreNot() {
        // A mount broadcast shows no toast. Only unmount shows the removed-storage text.
        chooser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(storage)));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
        chooser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(storage)));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("The storage was removed"));
    }
}
