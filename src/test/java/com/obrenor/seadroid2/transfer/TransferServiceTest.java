/*
 * Tests TransferService directly, against a TestServer whose Docs library gets plan.txt. Downloads
 * and uploads are queued with addDownloadTask and addTaskToUploadQue, which return ids from one
 * sequence starting at 1. Their progress is read back through getDownloadTaskInfo and
 * getUploadTaskInfo and through the local broadcasts, which setUp records as "type taskID"
 * strings. Tasks run off the test thread, so every check polls with TestServer.waitFor.
 */
package com.obrenor.seadroid2.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.data.DataManager;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferServiceTest {
    @Rule
    public final TestServer server = new TestServer();
    private Path docs;
    private Account account;
    private String docsID;
    private TransferService service;
    /**
     * Filled by the receiver as broadcasts arrive. assertBroadcasts compares it as a whole, in
     * order.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        docs = server.data.resolve(TestServer.EMAIL).resolve("Docs");
        Files.write(docs.resolve("plan.txt"), "plan".getBytes());
        account = server.account();
        docsID = server.repoID("Docs");
        service = Robolectric.setupService(TransferService.class);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The task id falls back to 0 when a broadcast carries none.
                broadcasts.add(intent.getStringExtra("type") + " " + intent.getIntExtra("taskID", 0));
            }
        }, new IntentFilter(TransferService.BROADCAST_ACTION));
    }

    @After
    public void tearDown() {
        // Each test creates its own service in setUp, and this destroys it.
        service.onDestroy();
    }

    private int download(String path) {
        return service.addDownloadTask(account, "Docs", docsID, path);
    }

    private TaskState state(int id) {
        return service.getDownloadTaskInfo(id).state;
    }

    private void waitForState(int id, TaskState state) throws Exception {
        TestServer.waitFor(() -> state(id) == state);
    }

    private void waitForUpload(int id, TaskState state) throws Exception {
        TestServer.waitFor(() -> service.getUploadTaskInfo(id).state == state);
    }

    private void assertBroadcasts(String... expected) throws Exception {
        // Waits only until enough broadcasts have arrived, then compares the full list. Extra or
        // reordered broadcasts already received make the check fail.
        TestServer.waitFor(() -> broadcasts.size() >= expected.length);
        assertEquals(Arrays.asList(expected), broadcasts);
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void downloadsRunInTurnFromInitToFinishedAndAreCountedByFolder() throws Exception {
        int readme;
        int plan;
        synchronized (server.server) {
            readme = download("/readme.txt");
            plan = download("/plan.txt");
            assertEquals(1, readme);
            assertEquals(2, plan);
            waitForState(readme, TaskState.TRANSFERRING);
            // Downloads run one at a time, so plan stays INIT while readme transfers.
            assertEquals(TaskState.INIT, state(plan));
            // Both queued files are counted for "/", but neither for "/Notes", which holds neither
            // of them.
            assertEquals(2, service.getDownloadingFileCountByPath(docsID, "/"));
            assertEquals(0, service.getDownloadingFileCountByPath(docsID, "/Notes"));
        }
        waitForState(plan, TaskState.FINISHED);
        assertEquals(TaskState.FINISHED, state(readme));
        DownloadTaskInfo info = service.getDownloadTaskInfo(plan);
        // The finished download is stored at the library file's local path as DataManager computes
        // it.
        assertEquals(new DataManager(account).getLocalRepoFile("Docs", docsID, "/plan.txt").getPath(), info.localFilePath);
        assertEquals("plan", read(info.localFilePath));
        assertEquals(4, info.fileSize);
        assertBroadcasts("downloaded 1", "downloaded 2");
        // Once both downloads finish, nothing counts as downloading, but both task infos can still
        // be looked up by folder.
        assertEquals(0, service.getDownloadingFileCountByPath(docsID, "/"));
        assertEquals(2, service.getDownloadTaskInfosByPath(docsID, "/").size());
    }

    @Test
    public void cancelStopsARunningAndAQueuedDownload() throws Exception {
        int running;
        int queued;
        synchronized (server.server) {
            running = download("/plan.txt");
            queued = download("/readme.txt");
            waitForState(running, TaskState.TRANSFERRING);
            // Both cancels happen while the running download is still TRANSFERRING.
            service.cancelDownloadTask(running);
            service.cancelDownloadTask(queued);
        }
        // meeting gets id 3. The only broadcast is "downloaded 3", so the cancelled tasks sent
        // none, and their local files do not exist.
        int meeting = download("/Notes/meeting.txt");
        waitForState(meeting, TaskState.FINISHED);
        assertEquals(TaskState.CANCELLED, state(running));
        assertEquals(TaskState.CANCELLED, state(queued));
        assertFalse(new File(service.getDownloadTaskInfo(running).localFilePath).exists());
        assertFalse(new File(service.getDownloadTaskInfo(queued).localFilePath).exists());
        assertBroadcasts("downloaded 3");
    }

    @Test
    public void failuresKeepTheirErrorAndUploadsAndUpdatesTellHowTheyEnded() throws Exception {
        int gone = download("/gone.txt");
        waitForState(gone, TaskState.FAILED);
        // A missing file fails with the server's 404 kept in the task's err.
        assertEquals(404, service.getDownloadTaskInfo(gone).err.getCode());

        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        Files.write(local.toPath(), "one".getBytes());
        int upload = service.addTaskToUploadQue(account, docsID, "Docs", "/", local.getPath(), false, true);
        waitForUpload(upload, TaskState.FINISHED);
        assertEquals("one", read(docs.resolve("report.txt").toString()));
        // After the upload, the file is also at the library file's local path.
        assertEquals("one", read(new DataManager(account).getLocalRepoFile("Docs", docsID, "/report.txt").getPath()));

        Files.write(local.toPath(), "two".getBytes());
        // The sixth argument, true here, makes this an update. It replaces report.txt, and no
        // "report (1).txt" appears.
        int update = service.addTaskToUploadQue(account, docsID, "Docs", "/", local.getPath(), true, false);
        waitForUpload(update, TaskState.FINISHED);
        assertEquals("two", read(docs.resolve("report.txt").toString()));
        assertFalse(Files.exists(docs.resolve("report (1).txt")));

        // Uploading to a folder that does not exist fails with a 404.
        int failed = service.addTaskToUploadQue(account, docsID, "Docs", "/nowhere", local.getPath(), false, false);
        waitForUpload(failed, TaskState.FAILED);
        assertEquals(404, service.getUploadTaskInfo(failed).err.getCode());
        // The download took id 1, so the uploads are 2, 3 and 4. The failed download sent no
        // broadcast.
        assertBroadcasts("uploaded 2", "uploaded 3", "uploadFailed 4");
        // Id 2 belongs to an upload, so looking it up as a download gives null even though ids are
        // shared.
        assertNull(service.getDownloadTaskInfo(upload));
    }
}
