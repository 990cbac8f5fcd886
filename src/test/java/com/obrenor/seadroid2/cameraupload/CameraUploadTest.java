/*
 * Checks camera upload end to end with Robolectric against a TestServer. It covers choosing the
 * upload library in CameraUploadConfigActivity, the case where that library is gone, uploading
 * photos from ticked device folders, and ticking those folders. Each test starts with a Photos
 * library folder for the server's user and makes the server's account current. Settings are saved
 * through the same SettingsManager the app uses. Services are driven with ServiceController, and
 * the results are polled with TestServer.waitFor until the expected state shows.
 */
package com.obrenor.seadroid2.cameraupload;

import static com.obrenor.seadroid2.ui.activity.BrowserTest.confirm;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.dialog;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.tap;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.ui.activity.SettingsActivity;
import com.obrenor.seadroid2.ui.activity.SettingsTest;
import com.ps.gosecured.DeviceMedia;
import com.ps.gosecured.SettingsManager;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraUploadTest {
    /**
     * A fresh server for each test. server.data is where its libraries' files land, as the Photos
     * checks below read them.
     */
    @Rule
    public final TestServer server = new TestServer();
    private final SettingsManager settingsMgr = SettingsManager.instance();

    @Before
    public void setUp() throws Exception {
        // Makes the Photos library exist before any activity lists libraries.
        Files.createDirectories(server.data.resolve(TestServer.EMAIL).resolve("Photos"));
        TestServer.makeCurrent(server.account());
    }

    @Test
    public void uploadLibraryIsChosenAmongTheLibrariesAndAnEncryptedOneAsksItsPassword() throws Exception {
        CameraUploadConfigActivity config = Robolectric.buildActivity(CameraUploadConfigActivity.class).setup().get();
        ListView list = (ListView) config.findViewById(R.id.library_list);
        // The list fills in after loading, so the test polls until all three libraries show.
        TestServer.waitFor(() -> titles(list).equals(Arrays.asList("Docs", "Photos", "Secret")));
        // Choose stays disabled until a library is picked.
        assertFalse(config.findViewById(R.id.library_choose).isEnabled());
        // Secret is encrypted, so opening it asks for its password. The subtitle "Secret/" shows
        // the chooser got inside.
        tap(list, "Secret", false);
        confirm(dialog(config, "PasswordDialog"), TestServer.SECRET_PASSWORD);
        TestServer.waitFor(() -> "Secret/".equals(String.valueOf(config.getActionBar().getSubtitle())));
        // Home goes back up from the library's folder to the library list.
        config.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        TestServer.waitFor(() -> titles(list).equals(Arrays.asList("Docs", "Photos", "Secret")));
        tap(list, "Photos", false);
        config.findViewById(R.id.library_choose).performClick();
        // Choosing finishes the activity and saves library Photos at root "/" for the current
        // account.
        assertTrue(config.isFinishing());
        assertEquals("Photos", settingsMgr.getCameraUploadRepoName());
        assertEquals("/", settingsMgr.getCameraUploadDir());
        assertEquals(TestServer.EMAIL, settingsMgr.getCameraUploadAccountEmail());

        // With upload on and a library chosen, opening settings makes onResume show "Photos" as
        // the summary, because the folder is "/", and start CameraUploadService.
        settingsMgr.saveCameraUploadEnabled(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Photos", SettingsTest.fragment(settings).findPreference("camera_upload_repo").getSummary());
        Intent started = shadowOf(settings).getNextStartedService();
        assertEquals(CameraUploadService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void goneLibraryTurnsCameraUploadOffAndUnchoosesIt() throws Exception {
        // Points upload at a library ID the server does not have.
        settingsMgr.saveCameraUploadRepo(TestServer.EMAIL, server.url(), "gone-id", "Gone", "/");
        settingsMgr.saveCameraUploadEnabled(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ServiceController<CameraUploadService> service = Robolectric.buildService(CameraUploadService.class).create().startCommand(0, 1);
        // The service stops itself once it finds the library missing.
        TestServer.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("The upload library is gone; camera upload is off", ShadowToast.getTextOfLatestToast());
        // The screen that was open while the service ran shows the change: the switch is off, the
        // library entry is disabled and its summary is back to none.
        PreferenceFragment fragment = SettingsTest.fragment(settings);
        assertFalse(((CheckBoxPreference) fragment.findPreference("camera_upload")).isChecked());
        assertFalse(fragment.findPreference("camera_upload_repo").isEnabled());
        assertEquals("No library chosen", fragment.findPreference("camera_upload_repo").getSummary());
        // The stored settings agree: upload is off and there is no library name.
        assertFalse(settingsMgr.isCameraUploadEnabled());
        assertNull(settingsMgr.getCameraUploadRepoName());
    }

    /** A file in the device's storage, at the path given in it. */
    private static File writeOnDevice(String path) throws Exception {
        // Each file holds its own path as bytes, so the contents of every file differ.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        return file;
    }

    private static List<String> files(Path dir) throws Exception {
        // try-with-resources closes the stream that Files.list opens. Names are sorted so the
        // comparison does not depend on listing order.
        try (Stream<Path> list = Files.list(dir)) {
            return list.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    @Test
    public void photosOfTheTickedFoldersAreUploadedOnceEach() throws Exception {
        writeOnDevice("DCIM/Camera/IMG_1.jpg");
        writeOnDevice("DCIM/Camera/IMG_2.jpg");
        // scan.jpg sits outside the ticked folder and must never reach the server.
        writeOnDevice("Download/scan.jpg");
        DeviceMedia media = DeviceMedia.install();
        String id = server.repoID("Photos");
        settingsMgr.saveCameraUploadRepo(TestServer.EMAIL, server.url(), id, "Photos", "/");
        // Calls writeOnDevice on IMG_1 again only to get its folder path; it rewrites the same
        // file.
        settingsMgr.saveCameraUploadLocalDirs(Collections.singleton(writeOnDevice("DCIM/Camera/IMG_1.jpg").getParent()));
        ServiceController<CameraUploadService> service = Robolectric.buildService(CameraUploadService.class).create().startCommand(0, 1);
        // Waits until both Camera photos are marked uploaded at the library root.
        TestServer.waitFor(() -> service.get().photoUploadManager.isPhotoUploaded(id, "/IMG_1.jpg")
                && service.get().photoUploadManager.isPhotoUploaded(id, "/IMG_2.jpg"));
        Path photos = server.data.resolve(TestServer.EMAIL).resolve("Photos");
        // Only the two Camera photos are on the server; scan.jpg was left out.
        assertEquals(Arrays.asList("IMG_1.jpg", "IMG_2.jpg"), files(photos));

        // A second service run after a new photo is scanned must add IMG_3. The listing must then
        // hold exactly the three names.
        service.destroy();
        media.scan(writeOnDevice("DCIM/Camera/IMG_3.jpg"));
        ServiceController<CameraUploadService> again = Robolectric.buildService(CameraUploadService.class).create().startCommand(0, 2);
        TestServer.waitFor(() -> again.get().photoUploadManager.isPhotoUploaded(id, "/IMG_3.jpg"));
        assertEquals(Arrays.asList("IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg"), files(photos));
        again.destroy();
    }

    @Test
    public void photoFoldersAreTheImagesFoldersAndOnlyPressedTicksCount() throws Exception {
        String camera = writeOnDevice("DCIM/Camera/IMG_1.jpg").getParent();
        String download = writeOnDevice("Download/scan.jpg").getParent();
        // A text file's folder is not an image folder, so Documents gets no row.
        writeOnDevice("Documents/notes.txt");
        DeviceMedia.install();
        settingsMgr.saveCameraUploadLocalDirs(Collections.singleton(download));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraUploadConfigActivity.class)
                .putExtra(CameraUploadConfigActivity.EXTRA_LOCAL_DIRS, true);
        CameraUploadConfigActivity config = Robolectric.buildActivity(CameraUploadConfigActivity.class, intent).setup().get();
        ListView list = (ListView) config.findViewById(R.id.local_dir_list);
        // Two rows in order, DCIM/Camera then Download, each labelled relative to storage.
        assertEquals(2, list.getAdapter().getCount());
        CheckBox cameraBox = (CheckBox) list.getAdapter().getView(0, null, list);
        CheckBox downloadBox = (CheckBox) list.getAdapter().getView(1, null, list);
        assertEquals("DCIM/Camera", cameraBox.getText().toString());
        assertFalse(cameraBox.isChecked());
        // Download is ticked from the saved setting, and Camera is not.
        assertTrue(downloadBox.isChecked());

        // A plain setChecked is not a pressed tick, so Download stays saved. The pressed click on
        // Camera adds it, so Done saves both folders.
        downloadBox.setChecked(false);
        cameraBox.setPressed(true);
        cameraBox.performClick();
        config.findViewById(R.id.local_dir_done).performClick();
        assertTrue(config.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList(camera, download)), settingsMgr.getCameraUploadLocalDirs());
    }
}
