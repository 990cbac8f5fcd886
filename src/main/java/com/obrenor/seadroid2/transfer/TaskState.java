package com.obrenor.seadroid2.transfer;

/** Where a transfer is: queued, running, or ended one of three ways. */
public enum TaskState {
    INIT, TRANSFERRING, FINISHED, CANCELLED, FAILED
}
