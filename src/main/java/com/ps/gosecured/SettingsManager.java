package com.ps.gosecured;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its default shared preferences.
 */
public final class SettingsManager {
    private static final String SHARED_PREF_NAME = "settings";
    private static final String GESTURE_LOCK_TIMESTAMP = "gesture_lock_timestamp";
    /** How long an unlock with the gesture pattern lasts. */
    public static final long GESTURE_LOCK_EXPIRATION_MS = 5 * 60 * 1000L;

    private static SettingsManager instance;
    private SettingsManager() {
    }

    private static SharedPreferences settings() {
        return SeadroidApplication.getAppContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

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
        return System.currentTimeMillis() - settings().getLong(GESTURE_LOCK_TIMESTAMP, 0L) > GESTURE_LOCK_EXPIRATION_MS;
    }
}
