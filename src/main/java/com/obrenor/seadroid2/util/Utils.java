/*
 * Static helpers for network state, library paths and MIME types; the private constructor stops
 * instances being made.
 */
package com.obrenor.seadroid2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.MimeTypeMap;

import com.ps.gosecured.SeadroidApplication;

import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /**
     * Asks the ConnectivityManager of the application context. No active network counts as off.
     */
    public static boolean isNetworkOn() {
        ConnectivityManager cm = (ConnectivityManager) SeadroidApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The folder holding a path in a library: "/a/b.txt" gives "/a", "/b.txt" gives "/". */
    public static String getParentPath(String path) {
        // A slash at index 0, or no slash at all, gives the root. For example, "b.txt" has no
        // slash, so lastIndexOf returns -1 and the method returns "/".
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    /** The MIME type that a file name's extension stands for; any type when it is unknown. */
    public static String getFileMimeType(String name) {
        // With no dot, lastIndexOf gives -1 and the whole lower-cased name is tried as the
        // extension. "Photo.JPG" gives "jpg".
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }
}
