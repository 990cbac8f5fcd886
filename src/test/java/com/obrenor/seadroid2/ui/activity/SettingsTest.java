/*
 * Tests the settings screen's sign-out, pairing password and gesture lock entries, with the server
 * account made current before each test. tapEntry finds a preference's row by identity in the
 * fragment's list and clicks it. Given null it opens a new settings screen first, and it returns
 * the screen so later taps reuse it through the settings field. Dialogs are found by fragment tag
 * through BrowserTest's helpers, and their EditTexts are filled by position. The gesture test
 * forwards the pattern screen's result back to settings by hand.
 */
package com.obrenor.seadroid2.ui.activity;

import static com.obrenor.seadroid2.ui.activity.BrowserTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.cameraupload.CameraUploadService;
import com.obrenor.seadroid2.gesturelock.GestureUnlockTest;
import com.obrenor.seadroid2.gesturelock.LockPatternView.Cell;
import com.ps.gosecured.SettingsManager;
import com.ps.gosecured.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final TestServer server = new TestServer();
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        TestServer.makeCurrent(server.account());
    }

    public static PreferenceFragment fragment(SettingsActivity settings) {
        // The preference fragment is the one placed in the activity's content view.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the entry of the key in the settings' list, opening the settings first when they are null. */
    private static SettingsActivity tapEntry(SettingsActivity open, String key) {
        SettingsActivity settings = open != null ? open : Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = (ListView) fragment(settings).getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity against the key's preference. A key with no row clicks
            // nothing.
            if (list.getAdapter().getItem(i) == fragment(settings).findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        // Draining the looper lets the dialog or started activity from the click appear before the
        // caller reads it.
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private static List<EditText> fields(View view, List<EditText> into) {
        // Collects every EditText depth first. In the pairing dialog, index 0 is the old password
        // and index 1 the new one.
        if (view instanceof EditText) {
            into.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private void uploadFor(String email) {
        // Saves the camera upload target for the given email and switches upload on, so sign-out
        // can be checked against whose upload it is.
        SettingsManager.instance().saveCameraUploadRepo(email, server.url(), "id", "Docs", "/");
        SettingsManager.instance().saveCameraUploadEnabled(true);
    }

    private void signOut(String button) {
        // An open settings screen is reused, so a second sign-out in the same test taps the same
        // screen. "OK" picks the positive button and any other text the negative one.
        settings = tapEntry(settings, "sign_out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
                button.equals("OK") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signOutAsksFirstThenStopsTheAccountsUploadAndShowsTheAccountList() {
        uploadFor(TestServer.EMAIL);
        signOut("Cancel");
        // Cancel changes nothing: the screen stays open, no service is stopped and the token stays
        // valid.
        assertFalse(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStoppedService());
        assertTrue(new AccountManager(settings).getCurrentAccount().hasValidToken());

        signOut("OK");
        // OK stops the camera upload service, drops the token, opens the account list and finishes
        // settings.
        assertEquals(CameraUploadService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        assertFalse(new AccountManager(settings).getCurrentAccount().hasValidToken());
        assertEquals(AccountsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // A fresh account list started after sign-out starts nothing on its own.
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        assertNull(shadowOf(accounts).getNextStartedActivity());
    }

    @Test
    public void signOutLeavesAnotherAccountsUploadRunning() {
        uploadFor("bob@example.com");
        signOut("OK");
        // Upload saved for another email is not stopped, yet settings still finishes.
        assertNull(shadowOf(settings).getNextStoppedService());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pairingPasswordChangesOnlyFromTheRightOldOneAndNeedsBoth() throws Exception {
        settings = tapEntry(null, "pairing_password");
        AlertDialog dialog = BrowserTest.dialog(settings, "PairingPasswordDialog");
        List<EditText> fields = fields(dialog.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With only the old password filled, the dialog shows its prompt for the missing one, and
        // no change is made.
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("Enter your password"));

        fields.get(1).setText("5678");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "The pairing password is changed".equals(ShadowToast.getTextOfLatestToast()));
        // On success the preference summary reads "Changed", and the server's account file for the
        // email holds the new value.
        assertEquals("Changed", fragment(settings).findPreference("pairing_password").getSummary());
        Path file = server.data.resolve(TestServer.EMAIL).resolve(".account");
        assertTrue(new String(Files.readAllBytes(file)).contains("pairing_password=5678"));

        settings = tapEntry(settings, "pairing_password");
        AlertDialog again = BrowserTest.dialog(settings, "PairingPasswordDialog");
        fields = fields(again.getWindow().getDecorView(), new ArrayList<>());
        // "1234" is no longer the current password. The change fails, the dialog stays open and
        // the file keeps 5678.
        fields.get(0).setText("1234");
        fields.get(1).setText("9999");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "The pairing password could not be changed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShowing());
        assertTrue(new String(Files.readAllBytes(file)).contains("pairing_password=5678"));
    }

    @Test
    public void gestureLockIsSetByDrawingAPatternAndClearedByTurningItOff() throws Exception {
        List<Cell> pattern = GestureUnlockTest.L_PATTERN;
        GestureUnlockTest.newProcessUtils(RuntimeEnvironment.getApplication()).clearLock();
        settings = tapEntry(null, "gesture_lock");
        CheckBoxPreference lock = (CheckBoxPreference) fragment(settings).findPreference("gesture_lock");
        assertFalse(lock.isChecked());
        // Tapping the entry starts the pattern screen for a result, and the box stays unticked
        // until that result returns.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class, request.intent).setup().get();
        View pad = create.findViewById(R.id.gesturepwd_unlock_lockview);
        // The pad is laid out at 300 by 300 so that drawing has real coordinates for its cells.
        pad.layout(0, 0, 300, 300);
        // Two cells are too few: a toast asks for at least four and the screen stays open.
        GestureUnlockTest.draw(pad, pattern.subList(0, 2));
        assertEquals("Connect at least 4 dots", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        GestureUnlockTest.draw(pad, pattern);
        assertTrue(create.isFinishing());
        // The full pattern finishes the screen and is saved, as checkPattern confirms.
        assertTrue(GestureUnlockTest.newProcessUtils(create).checkPattern(pattern));
        // The result is delivered to settings by hand, and settings then ticks the box.
        shadowOf(settings).receiveResult(request.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertTrue(lock.isChecked());

        // Tapping the ticked entry unticks it and removes the saved pattern.
        tapEntry(settings, "gesture_lock");
        assertFalse(lock.isChecked());
        assertFalse(GestureUnlockTest.newProcessUtils(create).savedPatternExists());
    }
}
