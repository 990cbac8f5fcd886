package com.obrenor.seadroid2.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A folder or file inside a library.
 */
public class SeafDirent {
    public final String id;
    public final String name;
    public final boolean isDir;
    public final long size;
    public final long mtime;

    public SeafDirent(JSONObject obj) throws JSONException {
        id = obj.optString("id");
        name = obj.getString("name");
        isDir = "dir".equals(obj.getString("type"));
        size = obj.optLong("size");
        mtime = obj.optLong("mtime");
    }

    public boolean isDir() {
        return isDir;
    }

    public String getTitle() {
        return name;
    }
}
