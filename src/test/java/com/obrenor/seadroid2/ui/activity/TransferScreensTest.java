package com.obrenor.seadroid2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.data.SeafDirent;
import com.obrenor.seadroid2.data.SeafRepo;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
    @Rule
    public final TestServer server = new TestServer();
    private Path docs;
    private BrowserActivity browser;
    private final Map<String, String> repoIDs = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        docs = server.data.resolve(TestServer.EMAIL).resolve("Docs");
        Files.write(docs.resolve("plan.txt"), "the plan".getBytes());
        TestServer.makeCurrent(server.account());
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        TestServer.waitFor(() -> browser.txService != null && item("Secret") != null);
        repoIDs.put("Docs", ((SeafRepo) item("Docs")).getID());
        repoIDs.put("Secret", ((SeafRepo) item("Secret")).getID());
        shadowOf(browser).clearNextStartedActivities();
    }

    /** Waits while the device's clock goes on, for the screens that look again every second. */
    private static void waitTicking(BooleanSupplier condition) throws Exception {
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private Object item(String name) {
        ListView list = browser.getReposFragment().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof SeafRepo && ((SeafRepo) item).getName().equals(name)
                    || item instanceof SeafDirent && ((SeafDirent) item).name.equals(name)) {
                return item;
            }
        }
        return null;
    }

    private int position(String name) {
        ListView list = browser.getReposFragment().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == item(name)) {
                return i;
            }
        }
        return -1;
    }

    private void tap(String name) throws Exception {
        TestServer.waitFor(() -> item(name) != null);
        browser.getReposFragment().getListView().performItemClick(null, position(name), position(name));
        ShadowLooper.idleMainLooper();
    }

    private void hold(String name, String action) throws Exception {
        TestServer.waitFor(() -> item(name) != null);
        ListView list = browser.getReposFragment().getListView();
        list.getOnItemLongClickListener().onItemLongClick(list, null, position(name), position(name));
        BrowserTest.pick(action);
    }

    private String repoID(String name) {
        return repoIDs.get(name);
    }

    private File local(String repo, String path) {
        return browser.getDataManager().getLocalRepoFile(repo, repoID(repo), path);
    }

    private FileActivity startedFileScreen() {
        return Robolectric.buildActivity(FileActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
    }

    private static AlertDialog dialog(android.support.v4.app.FragmentActivity activity, String tag) {
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static EditText field(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void tappingAFileDownloadsItThenHandsItToAViewer() throws Exception {
        tap("Docs");
        tap("plan.txt");
        FileActivity file = startedFileScreen();
        waitTicking(file::isFinishing);
        Intent view = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("the plan", read(new File(view.getData().getPath())));
    }

    @Test
    public void theFileScreenAsksForTheLibraryPasswordAndShowsADownloadError() throws Exception {
        browser.openFile("Secret", repoID("Secret"), "/keys.txt");
        FileActivity file = startedFileScreen();
        dialog(file, "PasswordDialog").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(file.isFinishing());

        browser.openFile("Docs", repoID("Docs"), "/gone.txt");
        FileActivity missing = startedFileScreen();
        TextView progress = (TextView) missing.findViewById(R.id.progress_text);
        waitTicking(() -> progress.getText().toString().equals("File not found: /gone.txt"));
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertFalse(missing.isFinishing());
    }

    @Test
    public void aDownloadShowsItsProgressInItsRowAndAnEncryptedLibraryAsksItsPasswordFirst() throws Exception {
        tap("Docs");
        TestServer.waitFor(() -> item("plan.txt") != null);
        TextView line = (TextView) browser.findViewById(R.id.download_progress);
        synchronized (server.server) {
            hold("plan.txt", "Download");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, line.getVisibility());
            assertTrue(line.getText().toString().startsWith("Downloading 1 file, "));
            ListView list = browser.getReposFragment().getListView();
            View row = list.getAdapter().getView(position("plan.txt"), null, list);
            assertTrue(((TextView) row.findViewById(R.id.list_item_subtitle)).getText().toString().startsWith("Downloading "));
        }
        waitTicking(() -> line.getVisibility() == View.GONE);
        assertEquals("the plan", read(local("Docs", "/plan.txt")));

        browser.downloadFile("Secret", repoID("Secret"), "/keys.txt");
        ShadowLooper.idleMainLooper();
        AlertDialog password = dialog(browser, "PasswordDialog");
        field(password.getWindow().getDecorView()).setText(TestServer.SECRET_PASSWORD);
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> local("Secret", "/keys.txt").exists());
        assertEquals("keys\n", read(local("Secret", "/keys.txt")));
    }

    @Test
    public void downloadThisFolderWithSubfoldersStoresAllItsFiles() throws Exception {
        tap("Docs");
        Menu menu = new PopupMenu(browser, browser.getWindow().getDecorView()).getMenu();
        browser.onCreateOptionsMenu(menu);
        browser.onPrepareOptionsMenu(menu);
        browser.onOptionsItemSelected(menu.findItem(R.id.download_folder));
        BrowserTest.pick("Its files and subfolders");
        TestServer.waitFor(() -> local("Docs", "/Notes/meeting.txt").exists());
        TestServer.waitFor(() -> local("Docs", "/plan.txt").exists() && local("Docs", "/readme.txt").exists());
        assertEquals("monday\n", read(local("Docs", "/Notes/meeting.txt")));
    }

    @Test
    public void sharingAFileFetchesItAndSendsItToTheChosenApp() throws Exception {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewerActivity");
        shadowOf(browser.getPackageManager()).addActivityIfNotPresent(viewer).nonLocalizedLabel = "Viewer";
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("*/*");
        shadowOf(browser.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        tap("Docs");
        hold("plan.txt", "Share");
        BrowserTest.pick("Viewer");
        TestServer.waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        Intent sent = shadowOf(browser).getNextStartedActivity();
        assertEquals(viewer, sent.getComponent());
        assertEquals("the plan", read(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
    }
}
