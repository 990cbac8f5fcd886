/*
 * Emulates the device's media provider with an in-memory SQLite table named files. install
 * registers it under the media authority, and scan walks external storage inserting one row per
 * file with its path, name, size, MIME type, media type, folder name and times. query turns an
 * images Uri into a filter on media_type and a Uri ending in a number into a filter on _id.
 * getType and openFile reuse query to look up a row's type or path. uriOf gives callers the row
 * Uri for a storage path, which is what a picker hands back. Rows are never changed after
 * insertion; update and delete throw.
 */
package com.ps.gosecured;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

import org.robolectric.Robolectric;

/**
 * Stands in for the device's "media" provider, which the phone has and the app is not: one row per file
 * in the device's storage (content://media/external/file, as the phone's media scanner keeps them),
 * images also under content://media/external/images/media, and each row's bytes for whoever opens its Uri.
 */
public class DeviceMedia extends ContentProvider {
    /**
     * Created by onCreate, which Robolectric calls during install; SQLiteDatabase.create(null)
     * gives an in-memory database, so the rows last only as long as this provider.
     */
    private SQLiteDatabase db;

    /** Registers the provider and scans the device's storage, as the phone does when it starts. */
    public static DeviceMedia install() {
        DeviceMedia media = Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // The scan runs once here; a file added later needs its own scan call, as StartApp's photo
        // step makes.
        media.scan(Environment.getExternalStorageDirectory());
        return media;
    }

    /** Adds a row for the file, or for each file under the folder, as the media scanner does. */
    public void scan(File file) {
        // A folder gets no row of its own; only its files do, at any depth.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                scan(child);
            }
            return;
        }
        // Guessed from the file name's extension; an unknown extension gives null, which is stored
        // as NULL and counted as no media type.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, type);
        // Rows with an image MIME type are the only ones an images Uri returns.
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type != null && type.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // date_added and date_modified are in seconds and datetaken in milliseconds, as MediaStore
        // keeps them; a file modified 5,250 ms after the epoch stores 5, 5 and 5250.
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        // Inserted through the files collection Uri, so the row's Uri is that collection with the
        // new id appended.
        insert(MediaStore.Files.getContentUri("external"), row);
    }

    /** The Uri of the row for a file in the device's storage, given by its path there. */
    public Uri uriOf(String path) {
        // _data is matched exactly, so the argument is resolved against the same storage folder
        // scan used; "DCIM/red.png" finds the row scan stored for that file.
        String[] args = { new File(Environment.getExternalStorageDirectory(), path).getPath() };
        try (Cursor c = db.query("files", new String[] { "_id" }, "_data = ?", args, null, null, null)) {
            // A path that was never scanned has no row, and the lookup throws instead of returning
            // a Uri nothing could open.
            if (!c.moveToFirst()) {
                throw new IllegalArgumentException("no file " + path + " on the device");
            }
            return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), c.getLong(0));
        }
    }

    @Override
    public boolean onCreate() {
        // The column names are those MediaStore's constants name, so scan's ContentValues and
        // callers' projections map straight onto them.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " mime_type TEXT, media_type INTEGER, bucket_display_name TEXT, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // An images Uri keeps only image rows, whether it names the collection or one row.
        if (uri.getPathSegments().contains("images")) {
            selection = DatabaseUtils.concatenateWhere(selection, "media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        }
        // A Uri ending in digits names one row; its id is appended after any arguments the caller
        // gave, matching the order in which the clauses were ANDed on.
        if (isRow(uri)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[] { uri.getLastPathSegment() });
        }
        Cursor c = db.query("files", projection, selection, args, null, null, sortOrder);
        // Lets the cursor hear later changes notified on this Uri, such as insert's notifyChange.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new id is appended to whatever Uri the insert came through, and observers of that
        // row Uri are told.
        Uri row = ContentUris.withAppendedId(uri, db.insert("files", null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[] { "mime_type" }, null, null, null)) {
            // Only a single-row Uri has a type; a collection Uri, or an id with no row, gives
            // null.
            return isRow(uri) && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static boolean isRow(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The row's stored path is opened directly, in the mode the caller asked for as translated
        // by parseMode.
        try (Cursor c = query(uri, new String[] { "_data" }, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("the app does not change the device's media");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException("the app does not change the device's media");
    }
}
