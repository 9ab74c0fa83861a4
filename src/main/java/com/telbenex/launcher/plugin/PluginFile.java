/*
 * Fills the name, url and md5 from one JSON entry. optString turns a missing key into an empty
 * string, not null.
 */
package com.telbenex.launcher.plugin;

import org.json.JSONObject;

/**
 * One file of a plugin's file list: its name, download address and checksum.
 */
public class PluginFile {

    protected String fileName;

    protected String url;

    protected String md5;

    public void parseJson(JSONObject json) {
        fileName = json.optString("file_name");
        url = json.optString("url");
        md5 = json.optString("md5");
    }
}
