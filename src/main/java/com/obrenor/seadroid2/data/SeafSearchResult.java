package com.obrenor.seadroid2.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file or folder whose name matched a search.
 */
public class SeafSearchResult {
    public final String repoID;
    public final String name;
    public final String path;
    public final long size;
    public final boolean isDir;

    public SeafSearchResult(JSONObject obj) throws JSONException {
        repoID = obj.getString("repo_id");
        name = obj.getString("name");
        path = obj.getString("fullpath");
        size = obj.optLong("size");
        isDir = obj.optBoolean("is_dir");
    }
}
