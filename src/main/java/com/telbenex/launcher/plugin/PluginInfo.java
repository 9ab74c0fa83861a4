/*
 * Plugin metadata parsed from a JSON object and read by BasePlugin and PluginManager. parseJson
 * fills every field from one object, and getInstallType maps the type string to the numeric kind
 * that BasePlugin.loadPlugin switches on.
 */
package com.telbenex.launcher.plugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginInfo {

    protected String packageName;

    protected int pluginVersion;

    protected int requireHostVersion;

    protected String downloadUrl;

    protected String hostDownloadUrl;

    protected String md5;

    protected String type;

    protected String fileName;

    protected String enable;

    protected PluginFile[] files;

    public PluginInfo() {
    }

    public PluginInfo(String packageName) {
        this.packageName = packageName;
    }

    public void parseJson(JSONObject json) throws JSONException{
        // optString and optInt give an empty string or 0 for missing keys, so absent scalar fields
        // never fail the parse.
        packageName = json.optString("package_name");
        pluginVersion = json.optInt("plugin_version");
        requireHostVersion = json.optInt("require_host_version");
        downloadUrl = json.optString("download_url");
        hostDownloadUrl = json.optString("host_download_url");
        md5 = json.optString("md5");
        type = json.optString("type");
        fileName = json.optString("file_name");
        enable= json.optString("enable");

        // Only file_list is strict: if present it must be an array of objects, or JSONException
        // reaches the caller after the fields above are already set. Without it, files keeps its
        // previous value.
        if(json.has("file_list")){
            JSONArray fileArr = json.getJSONArray("file_list");
            files = new PluginFile[fileArr.length()];
            for (int i = 0; i < fileArr.length(); i++){
                JSONObject mJSONObject = fileArr.getJSONObject(i);
                PluginFile file = new PluginFile();
                file.parseJson(mJSONObject);
                files[i] = file;
            }
        }
    }

    public int getInstallType(){
        // Case-insensitive, so "Install" gives 1 and "NONE_INSTALL" gives 2; anything else,
        // including the empty string from a missing key, gives 0.
        if(type.equalsIgnoreCase("install")){
            return 1;
        }else if (type.equalsIgnoreCase("none_install")){
            return 2;
        }
        return 0;
    }


}
