/*
 * Lists the file paths of the images on external storage, as the media store records them, ordered
 * by date taken. ImageListParam only carries the chosen sort order between components as a parcel,
 * and getImagePaths reads it.
 */
package com.obrenor.seadroid2.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** The device's images, as its media provider lists them. */
public class ImageManager {
    /**
     * Any sort value other than SORT_ASCENDING sorts descending, including SORT_DESCENDING and an
     * unset 0.
     */
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = 2;

    public static List<String> getImagePaths(ContentResolver cr, ImageListParam param) {
        String order = param.sort == SORT_ASCENDING ? " ASC" : " DESC";
        List<String> paths = new ArrayList<>();
        // Images with the same date taken are ordered by _ID in the same direction, so ties always
        // come out in the same order.
        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA },
                null, null, MediaStore.Images.Media.DATE_TAKEN + order + ", " + MediaStore.Images.Media._ID + order);
        // A null cursor gives an empty list rather than an error.
        if (c == null) {
            return paths;
        }
        while (c.moveToNext()) {
            paths.add(c.getString(0));
        }
        c.close();
        return paths;
    }

    /** Which images to list, handed to the image chooser as extra "imageListParam". */
    public static class ImageListParam implements Parcelable {
        public static final Parcelable.Creator<ImageListParam> CREATOR = new ImageManager$ImageListParam$1();

        public int sort;

        public ImageListParam(int sort) {
            this.sort = sort;
        }

        /**
         * Reads back the single int that writeToParcel writes; the two must keep the same field
         * order.
         */
        ImageListParam(Parcel in, ImageManager$1 unused) {
            sort = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(sort);
        }
    }
}
