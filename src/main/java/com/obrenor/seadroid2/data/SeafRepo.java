package com.obrenor.seadroid2.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A library on the server.
 */
public class SeafRepo {
    public final String id;
    public final String name;
    public final String owner;
    public final boolean encrypted;
    public final String permission;
    public final long mtime;
    public final long size;

    public SeafRepo(JSONObject obj) throws JSONException {
        id = obj.getString("id");
        name = obj.getString("name");
        owner = obj.optString("owner");
        encrypted = obj.optBoolean("encrypted");
        permission = obj.optString("permission");
        mtime = obj.optLong("mtime");
        size = obj.optLong("size");
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
