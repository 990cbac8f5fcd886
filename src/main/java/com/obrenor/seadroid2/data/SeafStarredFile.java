package com.obrenor.seadroid2.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file the user has starred.
 */
public class SeafStarredFile {
    public final String repoID;
    public final String path;
    public final long size;
    public final long mtime;
    public final boolean isDir;

    public SeafStarredFile(JSONObject obj) throws JSONException {
        repoID = obj.getString("repo");
        path = obj.getString("path");
        size = obj.optLong("size");
        mtime = obj.optLong("mtime");
        isDir = obj.optBoolean("dir");
    }

    public String getTitle() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
