package com.obrenor.seadroid2.cameraupload;

import static com.obrenor.seadroid2.ui.activity.BrowserTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.SeafConnection;
import com.obrenor.seadroid2.ui.activity.SettingsActivity;
import com.ps.gosecured.SettingsManager;
import com.ps.gosecured.TestServer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraUploadTest {
    private TestServer server;
    private Account account;
    private final SettingsManager settingsMgr = SettingsManager.instance();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        Files.createDirectories(server.data.resolve(TestServer.EMAIL).resolve("Photos"));
        account = new Account(server.url(), TestServer.EMAIL, null);
        account.setToken(new SeafConnection(account).doLogin(TestServer.PASSWORD));
        AccountManager accountManager = new AccountManager(RuntimeEnvironment.getApplication());
        accountManager.saveAccount(account);
        accountManager.saveCurrentAccount(account);
    }

    @After
    public void tearDown() {
        server.server.stop();
    }

    private static PreferenceFragment settingsFragment(SettingsActivity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_item_title)).getText().toString());
        }
        return rows;
    }

    private static void tap(ListView list, String row) throws Exception {
        TestServer.waitFor(() -> rows(list).contains(row));
        int position = rows(list).indexOf(row);
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uploadLibraryIsChosenAmongTheLibrariesAndAnEncryptedOneAsksItsPassword() throws Exception {
        CameraUploadConfigActivity config = Robolectric.buildActivity(CameraUploadConfigActivity.class).setup().get();
        ListView list = (ListView) config.findViewById(R.id.library_list);
        TestServer.waitFor(() -> rows(list).equals(Arrays.asList("Docs", "Photos", "Secret")));
        assertFalse(config.findViewById(R.id.library_choose).isEnabled());
        tap(list, "Secret");
        AlertDialog password = (AlertDialog) ((DialogFragment) config.getSupportFragmentManager()
                .findFragmentByTag("PasswordDialog")).getDialog();
        confirm(password, TestServer.SECRET_PASSWORD);
        TestServer.waitFor(() -> "Secret/".equals(String.valueOf(config.getActionBar().getSubtitle())));
        config.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        TestServer.waitFor(() -> rows(list).equals(Arrays.asList("Docs", "Photos", "Secret")));
        tap(list, "Photos");
        config.findViewById(R.id.library_choose).performClick();
        assertTrue(config.isFinishing());
        assertEquals("Photos", settingsMgr.getCameraUploadRepoName());
        assertEquals("/", settingsMgr.getCameraUploadDir());
        assertEquals(TestServer.EMAIL, settingsMgr.getCameraUploadAccountEmail());

        settingsMgr.saveCameraUploadEnabled(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Photos", settingsFragment(settings).findPreference("camera_upload_repo").getSummary());
        Intent started = shadowOf(settings).getNextStartedService();
        assertEquals(CameraUploadService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void goneLibraryTurnsCameraUploadOffAndUnchoosesIt() throws Exception {
        settingsMgr.saveCameraUploadRepo(TestServer.EMAIL, server.url(), "gone-id", "Gone", "/");
        settingsMgr.saveCameraUploadEnabled(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ServiceController<CameraUploadService> service = Robolectric.buildService(CameraUploadService.class).create().startCommand(0, 1);
        TestServer.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("The upload library is gone; camera upload is off", ShadowToast.getTextOfLatestToast());
        PreferenceFragment fragment = settingsFragment(settings);
        assertFalse(((CheckBoxPreference) fragment.findPreference("camera_upload")).isChecked());
        assertFalse(fragment.findPreference("camera_upload_repo").isEnabled());
        assertEquals("No library chosen", fragment.findPreference("camera_upload_repo").getSummary());
        assertFalse(settingsMgr.isCameraUploadEnabled());
        assertNull(settingsMgr.getCameraUploadRepoName());
    }
}
