/*
 * Runs as a Callable that turns a document id into a repo id and a path, gets a local File for
 * them through ObrenorProvider.access$200 with the caller's CancellationSignal, and passes that
 * file to ObrenorProvider.access$300 with the repo name, repo id, parent path and requested mode.
 * The descriptor call() returns is whatever access$300 returns. A repo id that the data manager's
 * cache cannot resolve ends the call with FileNotFoundException before any file is fetched.
 */
package com.obrenor.seadroid2.provider;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.android.tools.fd.runtime.IncrementalChange;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

/**
 * Fetches the file behind a document id and opens a descriptor for it.
 */

public class ObrenorProvider$1
implements Callable<ParcelFileDescriptor> {
    /**
     * When non-null, call() hands itself to this object and skips its own body.
     */
    public static transient volatile IncrementalChange $change;

    public final ObrenorProvider this$0;
    public final String val$documentId;
    public final CancellationSignal val$signal;
    public final String val$mode;

    public ObrenorProvider$1(ObrenorProvider obrenorProvider, String documentId, CancellationSignal cancellationSignal, String mode) {
        this.this$0 = obrenorProvider;
        this.val$documentId = documentId;
        this.val$signal = cancellationSignal;
        this.val$mode = mode;
    }

    public ParcelFileDescriptor call() throws Exception {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (ParcelFileDescriptor)incrementalChange._access$dispatch("call.()Landroid/os/ParcelFileDescriptor;", new Object[]{this});
        }
        ObrenorProvider.access$000(this.this$0);
        String path = DocumentIdParser.getPathFromId(this.val$documentId);
        // The data manager is chosen from the same document id whose repo id and path are parsed
        // around it, so all three refer to the same account.
        DataManager dataManager = ObrenorProvider.access$100(this.this$0, this.val$documentId);
        String repoId = DocumentIdParser.getRepoIdFromId(this.val$documentId);
        SeafRepo seafRepo = dataManager.getCachedRepoByID(repoId);
        // A null repo stops the call here, so access$200 and access$300 are never reached with a
        // missing repo.
        if (seafRepo == null) {
            throw new FileNotFoundException();
        }
        File file = ObrenorProvider.access$200(this.val$signal, dataManager, seafRepo, path);
        // The parent path is derived from the same path used to fetch the file, so access$300
        // receives the directory that holds it.
        String parentPath = Utils.getParentPath(path);
        return ObrenorProvider.access$300(this.this$0, dataManager, seafRepo.getName(), repoId, parentPath, file, this.val$mode);
    }
}
