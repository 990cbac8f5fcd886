package com.obrenor.seadroid2.data;

/** Hears how far a transfer has come, and may stop it. */
public interface ProgressMonitor {
    /** The bytes moved so far. */
    void onProgressNotify(long total);

    boolean isCancelled();
}
