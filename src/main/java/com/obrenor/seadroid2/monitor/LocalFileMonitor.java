/*
 * monitorAllAccounts starts observers for the stored records, and onFileDownloaded adds or
 * replaces one record and starts its observer. Each observer's MODIFY event turns its record back
 * into an update task for FileUpdateManager. The records are kept as one JSON array string under a
 * single preference key and are read back whole on each use. Observers are keyed by the copy's
 * current path, so each file has at most one.
 */
package com.obrenor.seadroid2.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.FileObserver;

import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the local copies of downloaded files and hands each edited one to the update manager. The
 * downloads are recorded in shared preferences, one record a local copy, so that a later run watches
 * them too. A record names the file, not the path of its copy: the app's data folder may have moved
 * since (to other storage, or on a device that gives it a new folder each run).
 */
public class LocalFileMonitor {
    private static final String PREFS_NAME = "monitor";
    private static final String KEY_DOWNLOADS = "downloads";

    private final Context context;
    private final SharedPreferences prefs;
    private final FileUpdateManager updateManager;
    private final Map<String, FileObserver> observers = new HashMap<>();
    /**
     * Volatile, so isStarted can read it without taking the lock the other methods hold.
     */
    private volatile boolean started;

    public LocalFileMonitor(Context context, FileUpdateManager updateManager) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.updateManager = updateManager;
    }

    /** Watches the recorded downloads of every saved account whose local copies are still there. */
    public synchronized void monitorAllAccounts() {
        List<Account> accounts = new AccountManager(context).getAccountList();
        for (JSONObject record : getRecords()) {
            // Records that fail either test are skipped but kept, so a later run can watch them
            // again.
            if (accounts.contains(accountOf(record)) && localCopy(record).exists()) {
                watch(record);
            }
        }
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void onFileDownloaded(Account account, String repoID, String repoName, String pathInRepo,
            String localFilePath) {
        Map<String, String> fields = new HashMap<>();
        fields.put("server", account.getServer());
        fields.put("email", account.getEmail());
        fields.put("repoID", repoID);
        fields.put("repoName", repoName);
        fields.put("pathInRepo", pathInRepo);
        // The local path is not stored; localCopy works it out again from these fields each time.
        JSONObject record = new JSONObject(fields);
        List<JSONObject> records = getRecords();
        // Drops any earlier record for the same local copy, so downloading a file again leaves a
        // single record.
        records.removeIf(r -> localCopy(r).getPath().equals(localFilePath));
        records.add(record);
        // apply writes to disk in the background, and the next getRecords already sees the new
        // list.
        prefs.edit().putString(KEY_DOWNLOADS, new JSONArray(records).toString()).apply();
        watch(record);
    }

    public synchronized void stop() {
        for (FileObserver observer : observers.values()) {
            observer.stopWatching();
        }
        observers.clear();
        started = false;
    }

    private List<JSONObject> getRecords() {
        List<JSONObject> records = new ArrayList<>();
        try {
            // A missing value reads as an empty list; an unreadable one throws instead, so
            // onFileDownloaded never overwrites it with a shorter list.
            JSONArray array = new JSONArray(prefs.getString(KEY_DOWNLOADS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                records.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("recorded downloads are unreadable", e);
        }
        return records;
    }

    private static Account accountOf(JSONObject record) {
        return new Account(record.optString("server"), record.optString("email"), null);
    }

    private static File localCopy(JSONObject record) {
        return new DataManager(accountOf(record)).getLocalRepoFile(record.optString("repoName"),
                record.optString("repoID"), record.optString("pathInRepo"));
    }

    private void watch(JSONObject record) {
        FileObserver observer = new LocalFileObserver(record);
        // Watching the same path again stops the old observer, so no path has two live observers.
        FileObserver old = observers.put(localCopy(record).getPath(), observer);
        if (old != null) {
            old.stopWatching();
        }
        observer.startWatching();
    }

    /** Hands the edited file to the update manager, with its account as saved now. */
    private void onFileModified(JSONObject record) {
        List<Account> accounts = new AccountManager(context).getAccountList();
        // An account that is no longer saved has no match, and the edit is ignored.
        int index = accounts.indexOf(accountOf(record));
        if (index >= 0) {
            updateManager.addTask(accounts.get(index), record.optString("repoID"), record.optString("repoName"),
                    Utils.getParentPath(record.optString("pathInRepo")), localCopy(record).getPath());
        }
    }

    private class LocalFileObserver extends FileObserver {
        private final JSONObject record;

        LocalFileObserver(JSONObject record) {
            // Only MODIFY events reach onEvent, so writes to the file count, but other changes
            // such as deleting it do not.
            super(localCopy(record).getPath(), FileObserver.MODIFY);
            this.record = record;
        }

        @Override
        public void onEvent(int event, String path) {
            // Ignores the event details: every reported write asks for an update, and one save may
            // report many; FileUpdateManager folds those into at most one further update.
            onFileModified(record);
        }
    }
}
