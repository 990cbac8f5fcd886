package com.obrenor.seadroid2.fileschooser;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.AsyncTaskLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads a local folder's entries, folders first, and loads again when the folder changes. */
public class FileLoader extends AsyncTaskLoader<List<SelectableFile>> {
    private static final int CHANGES = FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVED_FROM
            | FileObserver.MOVED_TO | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF;

    private final String path;
    private FileObserver observer;
    private List<SelectableFile> files;

    public FileLoader(Context context, String path) {
        super(context);
        this.path = path;
    }

    @Override
    public List<SelectableFile> loadInBackground() {
        List<SelectableFile> list = new ArrayList<>();
        File[] children = new File(path).listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            list.add(new SelectableFile(children[i].getPath()));
        }
        Collections.sort(list, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }

    @Override
    public void deliverResult(List<SelectableFile> data) {
        files = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (files != null) {
            deliverResult(files);
        }
        if (observer == null) {
            observer = new FolderObserver(this, path, CHANGES);
            observer.startWatching();
        }
        if (takeContentChanged() || files == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        files = null;
        if (observer != null) {
            observer.stopWatching();
            observer = null;
        }
    }

    /** The observer calls this on its own thread; a loader reloads on the main thread. */
    @Override
    public void onContentChanged() {
        new Handler(Looper.getMainLooper()).post(super::onContentChanged);
    }

    private static class FolderObserver extends FileObserver {
        public final FileLoader loader;

        public FolderObserver(FileLoader loader, String path, int mask) {
            super(path, mask);
            this.loader = loader;
        }

        /**
         * Every event, whatever its type or path, triggers a reload. Only the mask passed to the
         * constructor filters events.
         */
        public void onEvent(int event, String path) {
            this.loader.onContentChanged();
        }
    }
}
