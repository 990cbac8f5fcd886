package com.obrenor.seadroid2.fileschooser;

import android.os.FileObserver;

public class FileLoader$1 extends FileObserver {
    public final /* synthetic */ FileLoader this$0;

    public FileLoader$1(FileLoader this$0, String x0, int x1) {
        super(x0, x1);
        this.this$0 = this$0;
    }

    /**
     * Every event, whatever its type or path, triggers a reload. Only the mask passed as x1
     * filters events.
     */
    public void onEvent(int event, String path) {
        this.this$0.onContentChanged();
    }
}
