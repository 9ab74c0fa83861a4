/*
 * Builds a JSON document describing the icon layout together with user and device details. On its
 * first call, toJsonString creates a LauncherDataSource and then runs buildLayoutJson, which
 * gathers the user, device and app-lock shortcut sections and sorts each data-source item into
 * apps, shortcuts or folders. The result is cached in layoutJson, so later calls return the same
 * text and appCount is counted only once. buildDeviceJson sets readable from the data source, and
 * buildLayoutJson reads that flag afterwards to decide whether folders and shortcuts are written.
 */
package com.telbenex.launcher.applayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cm.kinfoc.ChannelInfo;
import com.telbenex.launcher.applock.AppLockManager;
import com.telbenex.launcher.util.AppInfoUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责将图标布局数据导出为 JSON
 */
public class LayoutExporter {
    private Context context;

    /**
     * Set by buildDeviceJson. When false, folders and shortcuts are left out and screen_num is 0.
     */
    private boolean readable = false;

    /**
     * Number of LayoutConfig items written to the apps array.
     */
    private int appCount = 0;

    private JSONObject layoutJson;
    private JSONObject userJson;
    private LauncherDataSource dataSource;

    public LayoutExporter(Context context) {
        this.context = context;
    }

    /**
     * Builds once and then returns the cached text, so later changes in the data source do not
     * appear.
     */
    public String toJsonString() {
        if (null == layoutJson) {
            dataSource = new LauncherDataSource(context);
            layoutJson = buildLayoutJson();
        }
        return layoutJson.toString();
    }

    private JSONObject buildLayoutJson() {
        JSONObject layoutJson = new JSONObject();
        JSONObject userJson = buildUserJson();
        // Must run before the readable check below, because this call is what sets readable.
        JSONObject deviceJson = buildDeviceJson();
        JSONArray cmlShortcuts = buildCmlShortcutsJson();

        JSONArray folders = new JSONArray();

        JSONArray apps = new JSONArray();
        JSONArray shortcuts = new JSONArray();
        List allItems = dataSource.getItems();
        if (null != allItems) {
            for (Object object : allItems) {
                // Each item lands in at most one array, and items of any other type are skipped.
                if (object instanceof LayoutConfig) {
                    LayoutConfig appItem = (LayoutConfig) object;
                    apps.put(appToJson(appItem));
                    appCount++;
                } else if (object instanceof IntentItem) {
                    IntentItem intentItem = (IntentItem) object;
                    shortcuts.put(intentItemToJson(intentItem));
                } else if (object instanceof DesktopItem) {
                    DesktopItem desktopItem = (DesktopItem) object;
                    folders.put(desktopItemToJson(desktopItem));
                }
            }
        }

        try {
            layoutJson.put("user", userJson);
            layoutJson.put("device", deviceJson);
            layoutJson.put("apps", apps);
            if (null != cmlShortcuts) {
                layoutJson.put("cml_shortcuts", cmlShortcuts);
            }

            if (readable) {
                layoutJson.put("folders", folders);
                layoutJson.put("shortcuts", shortcuts);
            }
        } catch (JSONException je) {
        }

        return layoutJson;
    }

    /**
     * Fills the shared userJson and creates it on first use. mcc falls back to "1" when empty.
     * versionString must parse as an int, because the NumberFormatException from Integer.valueOf
     * is not stopped by the JSONException catch.
     */
    public JSONObject buildUserJson() {
        if (null == userJson) {
            userJson = new JSONObject();
        }

        String xaid = AppInfoUtils.getAid();
        String lang = AppInfoUtils.getLanguage();
        String country = Locale.getDefault().getCountry();
        String mcc = ChannelInfo.getMcc(context);
        if (TextUtils.isEmpty(mcc)) {
            mcc = "1";
        }

        String versionString = AppInfoUtils.getVersionString();
        try {
            userJson.put("xaid", xaid);
            userJson.put("lang", lang);
            userJson.put("country", country);
            userJson.put("mcc", mcc);
            userJson.put("type", 0);
            userJson.put("ver", Integer.valueOf(versionString).intValue());
            userJson.put("pro_ver", 0);
        } catch (JSONException je) {
        }

        return userJson;
    }

    /**
     * Reads dataSource, so toJsonString must have created it first. It also records readable for
     * buildLayoutJson. vga is width x height in pixels, such as 1080x1920.
     */
    public JSONObject buildDeviceJson() {
        String oldLauncher = dataSource.getOldLauncher();
        readable = dataSource.isReadable();
        int screenNum = readable ? dataSource.getScreenCount() : 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String VGA = String.valueOf(dm.widthPixels) + 'x' + String.valueOf(dm.heightPixels);
        String dpi = String.valueOf(dm.densityDpi);
        String brand = ChannelInfo.getBrand();
        String model = ChannelInfo.getModel();

        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put("old_launcher", oldLauncher);
            deviceJson.put("readable", readable);
            deviceJson.put("screen_num", screenNum);
            deviceJson.put("vga", VGA);
            deviceJson.put("dpi", dpi);
            deviceJson.put("brand", brand);
            deviceJson.put("model", model);
        } catch (JSONException je) {
        }
        return deviceJson;
    }

    public JSONObject desktopItemToJson(DesktopItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", item.id);
            json.put("name", item.title);
            json.put("x", item.cellX);
            json.put("y", item.cellY);
            json.put("screen_id", item.screenId);
        } catch (JSONException je) {
        }
        return json;
    }

    /**
     * Field names differ from the keys: position goes to folder_id, hidden to is_sys, enabled to
     * is_default and layoutName to action.
     */
    public JSONObject appToJson(LayoutConfig config) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", config.title);
            json.put("folder_id", config.position);
            json.put("x", config.cellX);
            json.put("y", config.cellY);
            json.put("screen_id", config.screenId);
            json.put("is_sys", config.hidden);
            json.put("is_default", config.enabled);
            json.put("action", config.layoutName);
        } catch (JSONException je) {
        }
        return json;
    }

    public JSONObject intentItemToJson(IntentItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("folder_id", item.folderId);
            json.put("intent", item.intent);
            json.put("x", item.cellX);
            json.put("y", item.cellY);
            json.put("screen_id", item.screenId);
        } catch (JSONException je) {
        }
        return json;
    }

    /**
     * Returns null when the app-lock shortcut is off, so buildLayoutJson omits cml_shortcuts.
     * Otherwise it returns a one-entry array that names the shortcut class.
     */
    public JSONArray buildCmlShortcutsJson() {
        JSONArray cmlShortcutsJson = null;
        if (AppLockManager.getInstance().isShortcutEnabled()) {
            cmlShortcutsJson = new JSONArray();
            try {
                JSONObject json = new JSONObject();
                json.put("name", "com.telbenex.launcher.customitem.AppLockShortcutInfo");
                cmlShortcutsJson.put(json);
            } catch (JSONException je) {
            }
        }
        return cmlShortcutsJson;
    }

    /**
     * Zero until toJsonString has built the layout.
     */
    public int getAppCount() {
        return appCount;
    }

}
