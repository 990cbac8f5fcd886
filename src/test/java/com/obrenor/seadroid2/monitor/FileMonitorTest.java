/*
 * Robolectric tests of the file monitor against a TestServer. A file downloaded from the Docs
 * library is watched, and edits to its local copy must reach the server as updates of that same
 * file. setUp writes Docs/plan.txt on the server and makes the server account current. Each test
 * then starts FileMonitorService, either directly through watchPlan or through AccountsActivity
 * binding it, and polls the server file or the TransferService task list until the expected state
 * appears. tearDown destroys the service and the activity.
 */
package com.obrenor.seadroid2.monitor;

import static com.obrenor.seadroid2.ui.activity.BrowserTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.transfer.TaskState;
import com.obrenor.seadroid2.transfer.TransferService;
import com.obrenor.seadroid2.transfer.UploadTaskInfo;
import com.obrenor.seadroid2.ui.activity.AccountsActivity;
import com.obrenor.seadroid2.ui.activity.BrowserActivity;
import com.obrenor.seadroid2.ui.activity.FileActivity;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FileMonitorTest {
    @Rule
    public final TestServer server = new TestServer();
    private Path plan;
    private Account account;
    private AccountManager accountManager;
    private ServiceController<FileMonitorService> monitor;
    private ActivityController<AccountsActivity> accounts;
    private TransferService tx;
    private String docsID;
    private File local;

    @Before
    public void setUp() throws Exception {
        // The server keeps each user's libraries under data/<email>/, so this file is
        // Docs/plan.txt as the server sees it.
        plan = server.data.resolve(TestServer.EMAIL).resolve("Docs/plan.txt");
        Files.write(plan, "the plan".getBytes());
        account = TestServer.makeCurrent(server.account());
        accountManager = new AccountManager(RuntimeEnvironment.getApplication());
    }

    /** Stops the monitor, whose receiver would otherwise hear the later tests' transfers. */
    @After
    public void tearDown() {
        if (monitor != null) {
            monitor.destroy();
        }
        if (accounts != null) {
            accounts.pause().stop().destroy();
            // Runs the callbacks posted by the activity teardown before the next test begins.
            ShadowLooper.idleMainLooper();
        }
    }

    private String serverText() {
        try {
            return new String(Files.readAllBytes(plan));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void waitForServerText(String text) throws Exception {
        TestServer.waitFor(() -> serverText().equals(text));
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes());
    }

    /** Lets the file observers' events and the transfer broadcasts arrive, before a look at what did not happen. */
    private static void letEventsPass() throws Exception {
        // A test that asserts something did not happen cannot poll for it. It first sleeps so the
        // other threads can act, then idles the main looper to deliver whatever they posted.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    private UploadTaskInfo upload(int id) {
        return tx.getUploadTaskInfo(id);
    }

    private void waitForUpload(int id, TaskState state) throws Exception {
        TestServer.waitFor(() -> upload(id) != null && upload(id).state == state);
    }

    /** Starts the monitor service and has it watch the local copy of Docs/plan.txt. */
    private void watchPlan() throws Exception {
        monitor = Robolectric.buildService(FileMonitorService.class).create();
        // The service sets up both the monitor and the transfer service. The wait below needs both
        // to be ready before the test goes on.
        LocalFileMonitor fileMonitor = FileMonitorService.access$000(monitor.get());
        TestServer.waitFor(() -> FileMonitorService.access$100(monitor.get()) != null && fileMonitor.isStarted());
        tx = FileMonitorService.access$100(monitor.get());
        docsID = server.repoID("Docs");
        local = new DataManager(account).getFile("Docs", docsID, "/plan.txt", null);
        // Registers the local copy as downloaded, so later writes to local are watched as edits of
        // Docs/plan.txt.
        fileMonitor.onFileDownloaded(account, docsID, "Docs", "/plan.txt", local.getPath());
    }

    @Test
    public void anOpenedFileEditedOnTheDeviceGoesBackAsAnUpdateAlsoAfterARestart() throws Exception {
        accounts = Robolectric.buildActivity(AccountsActivity.class).setup();
        // Follows the app's own path: the accounts screen starts the browser, the taps open Docs
        // and then plan.txt, and FileActivity downloads the file and finishes once the copy is
        // handed on.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(accounts.get()).getNextStartedActivity()).setup().get();
        tap(browser.getReposFragment().getListView(), "Docs", false);
        tap(browser.getReposFragment().getListView(), "plan.txt", false);
        FileActivity file = Robolectric.buildActivity(FileActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        TestServer.waitTicking(file::isFinishing);
        // The started activity's data path is the downloaded local copy that the monitor should
        // watch.
        File copy = new File(shadowOf(file).getNextStartedActivity().getData().getPath());
        // Waits until the "downloads" entry in the "monitor" preferences names plan.txt. The
        // second half of the test restarts the monitor and expects it to watch the same file
        // again.
        TestServer.waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("monitor", Context.MODE_PRIVATE)
                .getString("downloads", "").contains("plan.txt"));

        write(copy, "edited on the phone");
        waitForServerText("edited on the phone");
        // No "plan (1).txt" appears, so the edit replaced plan.txt instead of being uploaded
        // beside it.
        assertFalse(Files.exists(plan.resolveSibling("plan (1).txt")));

        accounts.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        accounts = Robolectric.buildActivity(AccountsActivity.class).setup();
        // The restarted service is read from the activity's private monitorService field, because
        // the test has no other handle on it.
        Field bound = AccountsActivity.class.getDeclaredField("monitorService");
        bound.setAccessible(true);
        FileMonitorService restarted = (FileMonitorService) bound.get(accounts.get());
        TestServer.waitFor(() -> FileMonitorService.access$000(restarted).isStarted());
        write(copy, "edited after a restart");
        waitForServerText("edited after a restart");
    }

    @Test
    public void anEditWhileTheUpdateRunsGivesOneMoreUpdateWithTheLastText() throws Exception {
        watchPlan();
        synchronized (server.server) {
            // The write of "one" starts upload 1, and the later edits are made while that upload
            // is known to be transferring.
            write(local, "one");
            waitForUpload(1, TaskState.TRANSFERRING);
            write(local, "two");
            letEventsPass();
            write(local, "three");
            letEventsPass();
        }
        // Upload 2 carries the edits made while upload 1 ran. The null for upload 3 and the server
        // text "three" show that "two" and "three" went up as one update with the last text.
        waitForUpload(2, TaskState.FINISHED);
        letEventsPass();
        assertEquals(TaskState.FINISHED, upload(1).state);
        assertTrue(upload(2).isUpdate);
        assertNull(upload(3));
        assertEquals("three", serverText());
    }

    @Test
    public void aFailedUpdateIsLoggedAndEndsSoALaterEditGoesUpWhileAFailedPlainUploadIsNoUpdate() throws Exception {
        watchPlan();
        // The false, false flags make a plain upload, here to a folder that does not exist. Its
        // failure must leave no FileUpdateManager log.
        int plain = tx.addTaskToUploadQue(account, docsID, "Docs", "/nowhere", local.getPath(), false, false);
        waitForUpload(plain, TaskState.FAILED);
        letEventsPass();
        assertTrue(ShadowLog.getLogsForTag("FileUpdateManager").isEmpty());

        // The account is saved with the token "stale", so the next update fails with the logged
        // "Invalid token" and the server keeps "the plan".
        accountManager.saveAccount(new Account(account.getServer(), account.getEmail(), "stale"));
        write(local, "offline");
        TestServer.waitFor(() -> !ShadowLog.getLogsForTag("FileUpdateManager").isEmpty());
        assertEquals("Update of plan.txt in Docs/ failed: Invalid token",
                ShadowLog.getLogsForTag("FileUpdateManager").get(0).msg);
        assertEquals("the plan", serverText());

        // With the good token restored, a new edit reaches the server, so the failed update did
        // not block later ones.
        accountManager.saveAccount(account);
        write(local, "online");
        waitForServerText("online");
    }
}
