/*
 * Reads and writes the app's settings through one SharedPreferences file, which is looked up again
 * on every call rather than held. Writes use apply, which updates the in-memory values at once and
 * saves to disk later. For the gesture lock it keeps a timestamp of the last unlock. For camera
 * upload it keeps an on flag, the chosen account, library and folder, and the device folders to
 * watch. A null library name means no library is chosen, and the settings screen relies on that.
 */
package com.ps.gosecured;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings, kept in its shared preferences file "settings".
 */
public final class SettingsManager {
    private static final String SHARED_PREF_NAME = "settings";
    /**
     * Key names in the file. Renaming one loses the values stored under the old name.
     */
    private static final String GESTURE_LOCK_TIMESTAMP = "gesture_lock_timestamp";
    private static final String CAMERA_UPLOAD = "camera_upload";
    private static final String CAMERA_UPLOAD_ACCOUNT_EMAIL = "camera_upload_account_email";
    private static final String CAMERA_UPLOAD_ACCOUNT_SERVER = "camera_upload_account_server";
    private static final String CAMERA_UPLOAD_REPO_ID = "camera_upload_repo_id";
    private static final String CAMERA_UPLOAD_REPO_NAME = "camera_upload_repo_name";
    private static final String CAMERA_UPLOAD_DIR = "camera_upload_dir";
    private static final String CAMERA_UPLOAD_LOCAL_DIRS = "camera_upload_local_dirs";
    /** How long an unlock with the gesture pattern lasts. */
    public static final long GESTURE_LOCK_EXPIRATION_MS = 5 * 60 * 1000L;

    private static SettingsManager instance;
    private SettingsManager() {
    }

    /**
     * Needs SeadroidApplication.onCreate to have run first, since getAppContext is null before
     * then.
     */
    private static SharedPreferences settings() {
        return SeadroidApplication.getAppContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot make two instances. The instance holds no state, because
     * everything lives in the preferences.
     */
    public static synchronized SettingsManager instance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /** Records that the user has just unlocked the app with the gesture pattern. */
    public void setupGestureLock() {
        settings().edit().putLong(GESTURE_LOCK_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    /** Whether the last unlock with the gesture pattern is too old to go on without a new one. */
    public boolean isGestureLockRequired() {
        // With no unlock saved, the default 0 makes the gap huge, so the lock is required. An
        // unlock 300001 ms ago is over the 300000 ms limit; one exactly 300000 ms ago is not.
        return System.currentTimeMillis() - settings().getLong(GESTURE_LOCK_TIMESTAMP, 0L) > GESTURE_LOCK_EXPIRATION_MS;
    }

    public boolean isCameraUploadEnabled() {
        return settings().getBoolean(CAMERA_UPLOAD, false);
    }

    public void saveCameraUploadEnabled(boolean on) {
        settings().edit().putBoolean(CAMERA_UPLOAD, on).apply();
    }

    public String getCameraUploadAccountEmail() {
        return settings().getString(CAMERA_UPLOAD_ACCOUNT_EMAIL, null);
    }

    public String getCameraUploadAccountServer() {
        return settings().getString(CAMERA_UPLOAD_ACCOUNT_SERVER, null);
    }

    public String getCameraUploadRepoID() {
        return settings().getString(CAMERA_UPLOAD_REPO_ID, null);
    }

    /** The name of the library that photos go to, or null while none is chosen. */
    public String getCameraUploadRepoName() {
        return settings().getString(CAMERA_UPLOAD_REPO_NAME, null);
    }

    public String getCameraUploadDir() {
        // The default "/" means a library with no folder chosen uploads to its top level.
        return settings().getString(CAMERA_UPLOAD_DIR, "/");
    }

    /** Chooses the folder of the account's library that photos go to. */
    public void saveCameraUploadRepo(String email, String server, String repoID, String repoName, String dir) {
        // One editor writes all five keys, which apply together, so readers never see a new
        // library paired with an old account.
        settings().edit().putString(CAMERA_UPLOAD_ACCOUNT_EMAIL, email).putString(CAMERA_UPLOAD_ACCOUNT_SERVER, server)
                .putString(CAMERA_UPLOAD_REPO_ID, repoID).putString(CAMERA_UPLOAD_REPO_NAME, repoName)
                .putString(CAMERA_UPLOAD_DIR, dir).apply();
    }

    /** Renames the chosen library; null leaves none chosen. */
    public void saveCameraUploadRepoName(String repoName) {
        // putString with null removes the key, after which getCameraUploadRepoName returns null.
        settings().edit().putString(CAMERA_UPLOAD_REPO_NAME, repoName).apply();
    }

    /** The device's folders whose photos are uploaded. */
    public Set<String> getCameraUploadLocalDirs() {
        // Returns a copy, because callers must not change the set that getStringSet returns. Gives
        // an empty set when none is saved.
        return new HashSet<>(settings().getStringSet(CAMERA_UPLOAD_LOCAL_DIRS, new HashSet<>()));
    }

    public void saveCameraUploadLocalDirs(Set<String> dirs) {
        settings().edit().putStringSet(CAMERA_UPLOAD_LOCAL_DIRS, dirs).apply();
    }
}
