/*
 * Turns update requests for edited copies into upload tasks on the transfer service, one task per
 * file at a time. Requests made before the service is bound wait until onTransferServiceConnected,
 * and the success and failure callbacks free the file again. Every public method holds the
 * instance lock, so calls from different threads do not interleave.
 */
package com.obrenor.seadroid2.monitor;

import android.util.Log;

import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.transfer.TransferService;
import com.ps.gosecured.SeafException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends edited local copies to the server as updates of the files they were downloaded from. A file has
 * one update queued or running at a time: edits meanwhile ask for one more, made when that one ends.
 */
public class FileUpdateManager {
    private static final String DEBUG_TAG = "FileUpdateManager";

    private TransferService txService;
    /** The updates asked for before the transfer service was bound. */
    private final List<Runnable> waiting = new ArrayList<>();
    /** Each file whose update is queued or running, with the update to ask for once it ends, or null. */
    private final Map<String, Runnable> updating = new HashMap<>();

    public synchronized void addTask(Account account, String repoID, String repoName, String parentDir, String localPath) {
        // A later edit replaces any pending re-run, so three edits during one update lead to just
        // one more update, with the latest arguments.
        if (updating.containsKey(localPath)) {
            updating.put(localPath, () -> addTask(account, repoID, repoName, parentDir, localPath));
            return;
        }
        updating.put(localPath, null);
        // Reads txService when it runs, so a deferred update uses the service bound later.
        Runnable update = () -> txService.addTaskToUploadQue(account, repoID, repoName, parentDir, localPath, true, false);
        if (txService != null) {
            update.run();
        } else {
            waiting.add(update);
        }
    }

    public synchronized void onTransferServiceConnected(TransferService txService) {
        this.txService = txService;
        for (Runnable update : waiting) {
            update.run();
        }
        waiting.clear();
    }

    public synchronized void onFileUpdateSuccess(Account account, String repoID, String repoName, String parentDir,
            String localFilePath) {
        ended(localFilePath);
    }

    public synchronized void onFileUpdateFailure(Account account, String repoID, String repoName, String parentDir,
            String localFilePath, SeafException err) {
        Log.w(DEBUG_TAG, "Update of " + new File(localFilePath).getName() + " in " + repoName + parentDir + " failed: "
                + err.getMessage());
        // A failure frees the file the same way a success does; the failed update itself is not
        // retried.
        ended(localFilePath);
    }

    private void ended(String localPath) {
        // Removed before the re-run, so addTask finds the file free and queues a real update
        // rather than deferring again; the lock is reentrant, so the nested call does not block.
        Runnable again = updating.remove(localPath);
        if (again != null) {
            again.run();
        }
    }
}
