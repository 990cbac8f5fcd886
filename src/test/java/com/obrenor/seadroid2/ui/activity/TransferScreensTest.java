/*
 * Drives the repository browser under Robolectric against a TestServer rule, checking what happens
 * when files are opened, downloaded, shared or fetched as a whole folder, and when a library is
 * encrypted. setUp writes plan.txt into the server's Docs folder before the browser starts. It
 * then waits until the transfer service is set and the library list shows Secret, and caches both
 * library ids. The private helpers tap or long-press list rows by title, resolve a file's local
 * copy through the browser's DataManager, and open the FileActivity the browser last asked to
 * start. Each test reads its outcome from started intents, views or files on disk.
 */
package com.obrenor.seadroid2.ui.activity;

import static com.obrenor.seadroid2.ui.activity.BrowserTest.confirm;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.dialog;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.pick;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.ps.gosecured.StartApp;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
    /**
     * The rule runs the server for each test; its files are reached through server.data, then
     * TestServer.EMAIL, then the library name.
     */
    @Rule
    public final TestServer server = new TestServer();
    /**
     * The Docs library's folder on the server side, where setUp writes plan.txt.
     */
    private Path docs;
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity browser;
    /**
     * Library ids by name, filled once the list has loaded; local() and the openFile and
     * downloadFile calls need the id beside the name.
     */
    private final Map<String, String> repoIDs = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        docs = server.data.resolve(TestServer.EMAIL).resolve("Docs");
        // Written before the browser is built, so Docs already holds it when first listed; tests
        // read "the plan" back to prove a download or share.
        Files.write(docs.resolve("plan.txt"), "the plan".getBytes());
        TestServer.makeCurrent(server.account());
        // setup() takes the browser through create, start and resume, so it is on screen and
        // begins loading libraries.
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        browser = controller.get();
        // Both conditions are needed: downloads go through txService, and the helpers find rows by
        // their titles.
        TestServer.waitFor(() -> browser.txService != null && titles(list()).contains("Secret"));
        repoIDs.put("Docs", server.repoID("Docs"));
        repoIDs.put("Secret", server.repoID("Secret"));
        // Drops whatever the browser started while loading, so getNextStartedActivity in a test
        // returns only what that test caused.
        shadowOf(browser).clearNextStartedActivities();
    }

    private ListView list() {
        return browser.getReposFragment().getListView();
    }

    private void tap(String name) throws Exception {
        BrowserTest.tap(list(), name, false);
    }

    private void hold(String name, String action) throws Exception {
        BrowserTest.tap(list(), name, true);
        pick(action);
    }

    private String repoID(String name) {
        return repoIDs.get(name);
    }

    /**
     * The path where the browser keeps its local copy of a library file; it may not exist yet,
     * which is why tests wait on exists() before reading it.
     */
    private File local(String repo, String path) {
        return browser.getDataManager().getLocalRepoFile(repo, repoID(repo), path);
    }

    /**
     * Takes the browser's next started intent and runs it as a FileActivity; call it right after
     * the action that opened the file, since it consumes whatever intent is next.
     */
    private FileActivity startedFileScreen() {
        return Robolectric.buildActivity(FileActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * The browser is put behind another screen while Docs is shown, asked to refresh, then
     * destroyed; the test has no assertion and passes as long as nothing throws.
     */
    @Test
    public void aFolderRefreshedBehindAnotherScreenIsNotFollowedAfterTheBrowserCloses() throws Exception {
        tap("Docs");
        controller.pause().stop();
        browser.getReposFragment().refreshView(true);
        controller.destroy();
        // Lets any work the refresh posted run after destroy, so an error raised there fails the
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tappingAFileDownloadsItThenHandsItToAViewer() throws Exception {
        tap("Docs");
        tap("plan.txt");
        FileActivity file = startedFileScreen();
        // The FileActivity finishes once it has handed the downloaded file on, so its started
        // intent is ready after this.
        TestServer.waitTicking(file::isFinishing);
        Intent view = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The Uri's path is read as a local file, and its bytes must be the text setUp wrote.
        assertEquals("the plan", read(new File(view.getData().getPath())));
    }

    @Test
    public void theFileScreenAsksForTheLibraryPasswordAndShowsADownloadError() throws Exception {
        // The encrypted library's file makes the file screen ask for the password; pressing the
        // negative button must finish the screen.
        browser.openFile("Secret", repoID("Secret"), "/keys.txt");
        FileActivity file = startedFileScreen();
        dialog(file, "PasswordDialog").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the click's posted work so the screen has finished before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(file.isFinishing());

        // A path the server does not have: the screen must stay open, show the server's error in
        // its progress text and start no viewer.
        browser.openFile("Docs", repoID("Docs"), "/gone.txt");
        FileActivity missing = startedFileScreen();
        TextView progress = (TextView) missing.findViewById(R.id.progress_text);
        TestServer.waitTicking(() -> progress.getText().toString().equals("File not found: /gone.txt"));
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertFalse(missing.isFinishing());
    }

    @Test
    public void aDownloadShowsItsProgressInItsRowAndAnEncryptedLibraryAsksItsPasswordFirst() throws Exception {
        tap("Docs");
        TestServer.waitFor(() -> titles(list()).contains("plan.txt"));
        TextView line = (TextView) browser.findViewById(R.id.download_progress);
        // While this block holds server.server's monitor, any server work that locks the same
        // object waits, so the progress line and the row are checked while the download is still
        // under way.
        synchronized (server.server) {
            hold("plan.txt", "Download");
            // One second of looper time lets the browser post its progress text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, line.getVisibility());
            assertTrue(line.getText().toString().startsWith("Downloading 1 file, "));
            // The list's adapter counts header rows, so plan.txt's adapter position is its index
            // among titles plus the header count; with one header and plan.txt second among
            // titles, that is 1 + 1 = 2.
            View row = list().getAdapter().getView(titles(list()).indexOf("plan.txt") + list().getHeaderViewsCount(), null, list());
            assertTrue(((TextView) row.findViewById(R.id.list_item_subtitle)).getText().toString().startsWith("Downloading "));
        }
        // Once the block ends the download can finish, and the test expects the progress line to
        // hide then.
        TestServer.waitTicking(() -> line.getVisibility() == View.GONE);
        assertEquals("the plan", read(local("Docs", "/plan.txt")));

        // A file of Secret brings up the browser's own password dialog; only after the right
        // password is confirmed does keys.txt reach local storage.
        browser.downloadFile("Secret", repoID("Secret"), "/keys.txt");
        ShadowLooper.idleMainLooper();
        confirm(dialog(browser, "PasswordDialog"), TestServer.SECRET_PASSWORD);
        TestServer.waitFor(() -> local("Secret", "/keys.txt").exists());
        assertEquals("keys\n", read(local("Secret", "/keys.txt")));
    }

    @Test
    public void downloadThisFolderWithSubfoldersStoresAllItsFiles() throws Exception {
        tap("Docs");
        // The menu is built as the overflow shows it and its download-folder item chosen; the next
        // choice includes subfolders, so Notes/meeting.txt must arrive as well as the top-level
        // files.
        browser.onOptionsItemSelected(StartApp.optionsMenu(browser).findItem(R.id.download_folder));
        pick("Its files and subfolders");
        TestServer.waitFor(() -> local("Docs", "/Notes/meeting.txt").exists());
        TestServer.waitFor(() -> local("Docs", "/plan.txt").exists() && local("Docs", "/readme.txt").exists());
        assertEquals("monday\n", read(local("Docs", "/Notes/meeting.txt")));
    }

    @Test
    public void sharingAFileFetchesItAndSendsItToTheChosenApp() throws Exception {
        // An activity known only to the package manager, labelled Viewer and taking ACTION_SEND of
        // any type, so the share chooser offers it by that label.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewerActivity");
        shadowOf(browser.getPackageManager()).addActivityIfNotPresent(viewer).nonLocalizedLabel = "Viewer";
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("*/*");
        shadowOf(browser.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        tap("Docs");
        hold("plan.txt", "Share");
        pick("Viewer");
        // Sharing first fetches the file, so the send intent appears only once that is done; peek
        // leaves the intent for the next line to take.
        TestServer.waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        Intent sent = shadowOf(browser).getNextStartedActivity();
        assertEquals(viewer, sent.getComponent());
        // EXTRA_STREAM carries the shared file; its path is read from disk to check that it holds
        // setUp's text.
        assertEquals("the plan", read(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
    }
}
