/*
 * Keeps a SQLite table of (repo_name, repo_id, path) rows. CameraUploadService's receiver inserts
 * one row for each finished camera upload, and the scan asks isPhotoUploaded before it queues a
 * photo. Rows are matched by library id and path only; the library name is stored but never
 * queried here.
 */
package com.obrenor.seadroid2.cameraupload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The photos that camera upload has sent, by library and file name, kept across runs.
 */
public class PhotoUploadManager extends SQLiteOpenHelper {
    public PhotoUploadManager(Context context) {
        super(context, "photo_upload.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE photo (repo_name TEXT, repo_id TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records the photo of the path ("/" and its file name) as uploaded to the library. */
    public void onPhotoUploadSuccess(String repoName, String repoID, String path) {
        ContentValues values = new ContentValues();
        values.put("repo_name", repoName);
        values.put("repo_id", repoID);
        values.put("path", path);
        // Inserting the same photo twice adds a second row, and isPhotoUploaded still answers
        // true.
        getWritableDatabase().insert("photo", null, values);
    }

    public boolean isPhotoUploaded(String repoID, String path) {
        // Only whether any row matches matters; moveToFirst is false on an empty result, and
        // try-with-resources closes the cursor.
        try (Cursor c = getReadableDatabase().query("photo", new String[] { "path" }, "repo_id = ? AND path = ?",
                new String[] { repoID, path }, null, null, null)) {
            return c.moveToFirst();
        }
    }
}
