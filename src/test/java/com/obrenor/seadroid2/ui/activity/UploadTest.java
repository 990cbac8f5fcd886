/*
 * Checks each way the browser uploads into the server's Docs library: from the app's own file
 * chooser, from its image grid, from another app's ACTION_GET_CONTENT answer, from a request made
 * while no transfer service is set, and an upload that fails. setUp copies three stub files into
 * the emulated device storage, then installs DeviceMedia so its one scan sees them, and opens
 * Docs. Each test asks for the upload through the options menu. It then plays the chosen screen or
 * answers the browser's request itself, and hands the result back with receiveResult as the system
 * would. Last, it compares the server's copy byte for byte with the stub.
 */
package com.obrenor.seadroid2.ui.activity;

import static com.obrenor.seadroid2.ui.activity.BrowserTest.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.fileschooser.MultiFileChooserActivity;
import com.obrenor.seadroid2.fileschooser.SelectableFile;
import com.obrenor.seadroid2.gallery.GridViewSpecial;
import com.obrenor.seadroid2.gallery.MultipleImageSelectionActivity;
import com.obrenor.seadroid2.gallery.MultipleImageSelectionTest;
import com.obrenor.seadroid2.transfer.TransferService;
import com.ps.gosecured.DeviceMedia;
import com.ps.gosecured.StartApp;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Relative to the working directory the tests run in; every file put on the device comes from
     * here, and uploads are compared with these bytes.
     */
    private final Path device = Paths.get("stubs/device");
    /**
     * Robolectric's emulated external storage, the same folder DeviceMedia scans.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    @Rule
    public final TestServer server = new TestServer();
    private Path docs;
    private DeviceMedia media;
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        // Parent folders are made first because Files.copy does not create them; without options
        // it also throws if the target already exists.
        for (String path : new String[] { "Download/report.txt", "DCIM/red.png", "DCIM/blue.png" }) {
            new File(storage, path).getParentFile().mkdirs();
            Files.copy(device.resolve(path), new File(storage, path).toPath());
        }
        // Installed only after the copies, since it scans storage once when it is set up.
        media = DeviceMedia.install();
        docs = server.data.resolve(TestServer.EMAIL).resolve("Docs");
        TestServer.makeCurrent(server.account());
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        browser = controller.get();
        tap("Docs");
        // Uploading needs the service and an open folder; readme.txt in the list shows that Docs
        // has loaded.
        TestServer.waitFor(() -> browser.txService != null && titles(list()).contains("readme.txt"));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private ListView list() {
        return browser.getReposFragment().getListView();
    }

    private void tap(String name) throws Exception {
        BrowserTest.tap(list(), name, false);
    }

    /** Upload in the menu, then the choice; gives what the browser started for its result. */
    private Intent upload(String choice) {
        browser.onOptionsItemSelected(StartApp.optionsMenu(browser).findItem(R.id.upload));
        BrowserTest.pick(choice);
        return shadowOf(browser).getNextStartedActivity();
    }

    /**
     * Delivers the chooser's own result code and data to the browser for the original request, as
     * the system does when a screen started for a result finishes.
     */
    private void giveBack(Intent request, Activity chooser) {
        shadowOf(browser).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /**
     * The row appearing in the browser's list is taken as the upload's end; only then are the
     * server's bytes compared with the source file.
     */
    private void waitForUpload(String name, Path from) throws Exception {
        TestServer.waitFor(() -> titles(list()).contains(name));
        assertArrayEquals(Files.readAllBytes(from), Files.readAllBytes(docs.resolve(name)));
    }

    @Test
    public void uploadsALocalFile() throws Exception {
        Intent request = upload("A file");
        MultiFileChooserActivity chooser = Robolectric.buildActivity(MultiFileChooserActivity.class, request).setup().get();
        ListView files = (ListView) chooser.findViewById(android.R.id.list);
        // Two clicks walk the chooser, into the Download folder and then onto report.txt; each
        // first waits until the wanted entry is the chooser's last row, which is the row the click
        // targets.
        for (String name : new String[] { "Download", "report.txt" }) {
            TestServer.waitFor(() -> files.getCount() > 0 && ((SelectableFile) files.getItemAtPosition(files.getCount() - 1)).getName().equals(name));
            files.performItemClick(files.getAdapter().getView(files.getCount() - 1, null, files), files.getCount() - 1, 0);
        }
        // The chooser's upload button sets its result, and giveBack passes it on because nothing
        // else delivers results here.
        chooser.findViewById(R.id.upload).performClick();
        giveBack(request, chooser);
        waitForUpload("report.txt", device.resolve("Download/report.txt"));
    }

    @Test
    public void uploadsImages() throws Exception {
        Intent request = upload("An image");
        MultipleImageSelectionActivity chooser = Robolectric.buildActivity(MultipleImageSelectionActivity.class, request).setup().get();
        GridViewSpecial grid = (GridViewSpecial) chooser.findViewById(R.id.grid);
        // Both stub images must be in the grid and the latest dialog closed before any cell is
        // touched.
        TestServer.waitFor(() -> grid.getImagePaths().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // Touches the cells at positions 0 and 1 so that both images are selected.
        MultipleImageSelectionTest.touch(grid, 0, false);
        MultipleImageSelectionTest.touch(grid, 1, false);
        chooser.findViewById(R.id.upload).performClick();
        giveBack(request, chooser);
        waitForUpload("red.png", device.resolve("DCIM/red.png"));
        waitForUpload("blue.png", device.resolve("DCIM/blue.png"));
    }

    @Test
    public void uploadsWhatAnotherAppGives() throws Exception {
        Intent request = upload("From another app");
        // This choice asks another app with ACTION_GET_CONTENT instead of opening a screen of this
        // app.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // a picker of several files gives the first as the data too
        Intent answer = new Intent().setData(media.uriOf("Download/report.txt"));
        answer.setClipData(ClipData.newRawUri(null, media.uriOf("Download/report.txt")));
        answer.getClipData().addItem(new ClipData.Item(media.uriOf("DCIM/red.png")));
        // The browser must upload every item of the clip: report.txt, which is also the data, and
        // red.png.
        shadowOf(browser).receiveResult(request, Activity.RESULT_OK, answer);
        waitForUpload("report.txt", device.resolve("Download/report.txt"));
        waitForUpload("red.png", device.resolve("DCIM/red.png"));
    }

    @Test
    public void uploadsAskedForBeforeTheServiceIsBoundAreSentOnBinding() throws Exception {
        Intent request = upload("A file");
        // With no service set, the result below cannot start an upload at once, so the browser has
        // to keep it.
        browser.txService = null;
        String path = new File(storage, "Download/report.txt").getPath();
        shadowOf(browser).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(path))));
        // The browser must hold exactly one entry for the kept upload.
        assertEquals(1, BrowserActivity.access$700(browser).size());
        // Binding again with the browser's own connection hands it the service, and the kept
        // upload must then reach the server.
        browser.bindService(new Intent(browser, TransferService.class), new BrowserActivity$2(browser), Context.BIND_AUTO_CREATE);
        TestServer.waitFor(() -> Files.exists(docs.resolve("report.txt")));
    }

    @Test
    public void aFailedUploadTellsTheServersError() throws Exception {
        // Opens Notes so the upload target is a folder the test can then remove on the server.
        tap("Notes");
        TestServer.waitFor(() -> titles(list()).contains("meeting.txt"));
        Intent request = upload("A file");
        // The file goes first because Files.delete removes only an empty folder.
        Files.delete(docs.resolve("Notes/meeting.txt"));
        Files.delete(docs.resolve("Notes"));
        String path = new File(storage, "Download/report.txt").getPath();
        // The upload into the folder that is now gone must fail, and the server's error text must
        // reach the user as a toast.
        shadowOf(browser).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(path))));
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Folder not found: /Notes", ShadowToast.getTextOfLatestToast());
    }
}
