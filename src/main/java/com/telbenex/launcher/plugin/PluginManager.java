/*
 * Process-wide manager that reads a plugin's JSON description from a stream and records the parsed
 * PluginInfo. loadPluginInfo reads the whole stream as UTF-8 through readStream, expects a
 * top-level "data" object, parses it into the plugin's existing info object and appends that info
 * to loadedPlugins. The single instance is created on first getInstance.
 */
package com.telbenex.launcher.plugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginManager implements PluginHost {

    private static PluginManager instance;

    private HashMap plugins = new HashMap();

    /**
     * Holds PluginInfo objects; additions are synchronized on the list itself.
     */
    private ArrayList loadedPlugins = new ArrayList();

    private PluginManager(){
        // initialize has an empty body, so construction sets up nothing beyond the field
        // initializers.
        initialize();
    }

    /**
     * Singleton instance method
     * */
    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }


    /**
     * Initialization start
     */
    public void initialize() {

    }

    public void loadPluginInfo(InputStream inputStream, BasePlugin plugin){
        String res = readStream(inputStream, "UTF-8");
        // The plugin must already own a PluginInfo, which is filled in place rather than replaced.
        // Empty input or a read failure returns without a change.
        if(res == null || res.isEmpty() || plugin.info == null){
            return;
        }

        try {
            JSONObject obj = new JSONObject(res);
            // JSON without "data" is ignored; a malformed document is only logged, and a failure
            // inside parseJson can leave info partly filled because it assigns fields one by one.
            if(obj.has("data")){
                JSONObject data = obj.getJSONObject("data");
                plugin.info.parseJson(data);
                synchronized (loadedPlugins){
                    // Loading the same plugin again appends the same PluginInfo once more.
                    loadedPlugins.add(plugin.info);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String readStream(InputStream is, String paramString) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until read returns -1; for example 2500 bytes arrive as 1024,
        // 1024 and 452.
        byte[] arrayOfByte = new byte[1024];
        try {
            while (true) {
                int i = is.read(arrayOfByte, 0, 1024);
                if (i == -1) {
                    break;
                }
                localByteArrayOutputStream.write(arrayOfByte, 0, i);
            }

            // Decoding happens once over all bytes, so a multi-byte UTF-8 character split across
            // two chunks still decodes correctly.
            String str = new String(localByteArrayOutputStream.toByteArray(), paramString);
            return str;

        } catch (IOException e) {
            e.printStackTrace();
            com.telbenex.launcher.util.common.Logger2.error("PluginManager", e.toString());
            return null;

        }finally{
            // The input stream is always closed here, on success or failure, so callers must not
            // reuse it afterwards.
            try {
                is.close();
                localByteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                com.telbenex.launcher.util.common.Logger2.error("PluginManager", e.toString());
            }
        }
    }

}
