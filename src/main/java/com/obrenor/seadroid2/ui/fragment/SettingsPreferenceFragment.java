/*
 * Builds the settings screen from R.xml.settings and ties each entry to its action: the account
 * summary, a sign-out confirmation, the pairing password dialog, the gesture lock switch, and the
 * camera upload switch, library and folder entries. onCreate looks the entries up and keeps them
 * in fields. onResume reloads the camera upload state from SettingsManager each time the screen
 * comes back, so changes made in CameraUploadConfigActivity show up, and it starts or stops
 * CameraUploadService to match. The service broadcast receiver is registered only between onResume
 * and onPause. The static access methods at the end let other classes read these fields, set the
 * library name and call switchCameraUpload.
 */
package com.obrenor.seadroid2.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.cameraupload.CameraUploadConfigActivity;
import com.obrenor.seadroid2.cameraupload.CameraUploadService;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.gesturelock.LockPatternUtils;
import com.obrenor.seadroid2.ui.activity.CreateGesturePasswordActivity;
import com.obrenor.seadroid2.ui.activity.SettingsActivity;
import com.obrenor.seadroid2.ui.dialog.PairingPasswordDialog;
import com.ps.gosecured.SettingsManager;

/**
 * The settings screen's entries: the account, sign out, its pairing password, the gesture lock and camera
 * upload. The entries keep no values of their own; SettingsManager and LockPatternUtils hold them.
 */
public class SettingsPreferenceFragment extends PreferenceFragment {
    /**
     * Request code that routes the result of CreateGesturePasswordActivity back to
     * onActivityResult.
     */
    private static final int CREATE_GESTURE_REQUEST = 1;

    private AccountManager accountMgr;
    private SettingsActivity mActivity;
    private SettingsManager settingsMgr;
    private Preference changePairingPassword;
    private CheckBoxPreference gestureLockSwitch;
    private CheckBoxPreference cameraUploadSwitch;
    private Preference cameraUploadRepo;
    /** The name of the library that photos go to, or null while none is chosen. */
    private String cameraUploadRepoName;
    /**
     * The receiver is built with this fragment and is registered only while the screen is resumed.
     */
    private final BroadcastReceiver cameraUploadReceiver = new SettingsPreferenceFragment$4(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // The cast requires the fragment to sit inside a SettingsActivity, whose support fragment
        // manager shows the pairing dialog below.
        mActivity = (SettingsActivity) getActivity();
        accountMgr = new AccountManager(mActivity);
        settingsMgr = SettingsManager.instance();
        // Relies on a current account being set; the sign-out and pairing listeners below rely on
        // it too.
        findPreference("account").setSummary(accountMgr.getCurrentAccount().toString());
        findPreference("sign_out").setOnPreferenceClickListener(p -> {
            // The dialog only asks for confirmation, and the OK and cancel handlers are the
            // classes built with this fragment. Returning true marks the click as handled.
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.settings_sign_out)
                    .setMessage(getString(R.string.settings_sign_out_confirm, accountMgr.getCurrentAccount().getEmail()))
                    .setPositiveButton(android.R.string.ok, new SettingsPreferenceFragment$1(this))
                    .setNegativeButton(android.R.string.cancel, new SettingsPreferenceFragment$2(this))
                    .show();
            return true;
        });
        changePairingPassword = findPreference("pairing_password");
        changePairingPassword.setOnPreferenceClickListener(p -> {
            PairingPasswordDialog dialog = new PairingPasswordDialog();
            // Each click makes a fresh DataManager for the current account and hands it to the
            // dialog.
            dialog.init(new DataManager(accountMgr.getCurrentAccount()));
            dialog.show(mActivity.getSupportFragmentManager(), new SettingsPreferenceFragment$3(this), "PairingPasswordDialog");
            return true;
        });
        gestureLockSwitch = (CheckBoxPreference) findPreference("gesture_lock");
        // The check mark comes from whether a pattern is saved, read each time the fragment is
        // created, not from a stored flag.
        gestureLockSwitch.setChecked(new LockPatternUtils(mActivity).savedPatternExists());
        gestureLockSwitch.setOnPreferenceChangeListener((p, on) -> {
            // Turning the switch on returns false, so the box stays unchecked until
            // CreateGesturePasswordActivity reports RESULT_OK and onActivityResult checks it. If
            // the user backs out, the box stays off.
            if ((Boolean) on) {
                startActivityForResult(new Intent(mActivity, CreateGesturePasswordActivity.class), CREATE_GESTURE_REQUEST);
                return false;
            }
            // Turning the switch off clears the saved pattern at once and lets the box uncheck.
            new LockPatternUtils(mActivity).clearLock();
            return true;
        });
        cameraUploadSwitch = (CheckBoxPreference) findPreference("camera_upload");
        cameraUploadSwitch.setOnPreferenceChangeListener((p, on) -> {
            // The new value is saved, and the service is started or stopped, before the box
            // changes.
            switchCameraUpload((Boolean) on);
            return true;
        });
        cameraUploadRepo = findPreference("camera_upload_repo");
        // Both entries open the same config activity. The flag picks the library chooser (false)
        // or the device folder list (true).
        cameraUploadRepo.setOnPreferenceClickListener(p -> openCameraUploadConfig(false));
        findPreference("camera_upload_dirs").setOnPreferenceClickListener(p -> openCameraUploadConfig(true));
    }

    private boolean openCameraUploadConfig(boolean localDirs) {
        startActivity(new Intent(mActivity, CameraUploadConfigActivity.class)
                .putExtra(CameraUploadConfigActivity.EXTRA_LOCAL_DIRS, localDirs));
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a pattern that was created checks the box. A cancelled one leaves the box
        // unchecked, as the change listener left it.
        if (requestCode == CREATE_GESTURE_REQUEST && resultCode == Activity.RESULT_OK) {
            gestureLockSwitch.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so registrations never pile up.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(cameraUploadReceiver,
                new IntentFilter(CameraUploadService.BROADCAST_ACTION));
        cameraUploadRepoName = settingsMgr.getCameraUploadRepoName();
        String dir = settingsMgr.getCameraUploadDir();
        // Example: library Photos with folder "/" shows "Photos", and with folder "/Camera" shows
        // "Photos/Camera". With no name stored, the none text shows whatever the folder is.
        cameraUploadRepo.setSummary(cameraUploadRepoName == null ? getString(R.string.settings_cameraUpload_repo_none)
                : dir.equals("/") ? cameraUploadRepoName : cameraUploadRepoName + dir);
        cameraUploadSwitch.setChecked(settingsMgr.isCameraUploadEnabled());
        // setChecked does not call the change listener, so this line applies the stored state
        // itself. It saves the same value back and starts the service if upload is on and a
        // library is chosen.
        switchCameraUpload(settingsMgr.isCameraUploadEnabled());
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(cameraUploadReceiver);
        super.onPause();
    }

    /** Turns camera upload on or off; it runs while it is on and a library is chosen. */
    private void switchCameraUpload(boolean on) {
        settingsMgr.saveCameraUploadEnabled(on);
        // The library entry can be used only while upload is on.
        cameraUploadRepo.setEnabled(on);
        Intent intent = new Intent(mActivity, CameraUploadService.class);
        // Without a chosen library the service is stopped even when on is true. For example, on
        // with a null name calls stopService.
        if (on && cameraUploadRepoName != null) {
            mActivity.startService(intent);
        } else {
            mActivity.stopService(intent);
        }
    }

    /**
     * These static methods let other classes reach private state. access$302 both sets
     * cameraUploadRepoName and returns the value it set.
     */
    public static AccountManager access$000(SettingsPreferenceFragment f) { return f.accountMgr; }

    public static SettingsActivity access$100(SettingsPreferenceFragment f) { return f.mActivity; }

    public static Preference access$200(SettingsPreferenceFragment f) { return f.changePairingPassword; }

    public static String access$302(SettingsPreferenceFragment f, String v) { return f.cameraUploadRepoName = v; }

    public static Preference access$400(SettingsPreferenceFragment f) { return f.cameraUploadRepo; }

    public static SettingsManager access$500(SettingsPreferenceFragment f) { return f.settingsMgr; }

    public static CheckBoxPreference access$600(SettingsPreferenceFragment f) { return f.cameraUploadSwitch; }

    public static void access$700(SettingsPreferenceFragment f, boolean on) { f.switchCameraUpload(on); }
}
