/*
 * Lazily created singleton over the private SharedPreferences file cm_launcher_screen_saver_pref,
 * holding per-data-type timestamps and intervals, last push ids and notification push ids.
 * Per-type keys are fixed text plus DataSourceTypes.TYPE_NAMES[typeId], so typeId must be a valid
 * index into that array or the call throws. Int and float writes commit synchronously, while
 * string, long and remove writes use apply. The read*Setting helpers read a value from an ISetting
 * and fall back to a fixed default when the call throws.
 */
package com.telbenex.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbenex.launcher.ISetting;
import com.telbenex.launcher.promotion.DataSourceTypes;
import com.telbenex.launcher.LauncherApplication;

public class ScreenSaverPrefs {

    /**
     * Read only once, when the singleton is first built.
     */
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    private static ScreenSaverPrefs instance = null;

    /**
     * The instance is built once, from the context given to setAppContext before this first call.
     * If no context was set, the constructor falls back to LauncherApplication's context. Later
     * setAppContext calls do not change the preferences in use.
     */
    public static ScreenSaverPrefs getInstance() {
        if (instance == null) {
            synchronized (ScreenSaverPrefs.class) {
                if (instance == null) {
                    instance = new ScreenSaverPrefs(appContext);
                }
            }
        }
        return instance;
    }

    private final SharedPreferences prefs;

    private ScreenSaverPrefs(Context context) {
        Context ctx = context;
        if (ctx == null) {
            ctx = LauncherApplication.getInstance().getContext();
        }
        this.prefs = ctx.getSharedPreferences("cm_launcher_screen_saver_pref", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Uses commit, so the value is on disk before the method returns, unlike the apply-based
     * writes.
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Despite the name, the stored value is the millisecond time written by setDataInquireTime,
     * and 0 means no time has been recorded.
     */
    public long getDataInquireInterval(int typeId) {
        String key = String.format("data_inqure_intercycle_%s",
                DataSourceTypes.TYPE_NAMES[typeId]);
        long interval = prefs.getLong(key, 0);
        return interval;
    }

    /**
     * Records the current wall-clock time under the same key that getDataInquireInterval reads.
     */
    public void setDataInquireTime(int typeId) {
        String key = String.format("data_inqure_intercycle_%s",
                DataSourceTypes.TYPE_NAMES[typeId]);
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public long getDataClearInterval(int typeId) {
        String key = String.format("data_clear_intercycle_%s",
                DataSourceTypes.TYPE_NAMES[typeId]);
        long interval = prefs.getLong(key, 0);
        return interval;
    }

    public void setDataClearInterval(int typeId, long interval) {
        String key = String.format("data_clear_intercycle_%s",
                DataSourceTypes.TYPE_NAMES[typeId]);
        prefs.edit().putLong(key, interval).apply();
    }

    /**
     * Returns the time stored by setPushCachedFileCreated, or 0 if none was stored.
     */
    public long getPushCachedFileCreated(int typeId) {
        String key = String.format("pushdata_cached_file_created_intercycle_%s",
                DataSourceTypes.TYPE_NAMES[typeId]);
        long interval = prefs.getLong(key, 0);
        return interval;
    }

    public void setPushCachedFileCreated(int typeId, long time) {
        String key = String.format("pushdata_cached_file_created_intercycle_%s",
                DataSourceTypes.TYPE_NAMES[typeId]);
        prefs.edit().putLong(key, time).apply();
    }

    /**
     * Returns an empty string when no id was stored for this type.
     */
    public String getLastPushId(int typeId) {
        String key = String.format("last_pushdatas_id_%s",
                DataSourceTypes.TYPE_NAMES[typeId]);
        return prefs.getString(key, "");
    }

    public void setLastPushId(int typeId, String id) {
        String key = String.format("last_pushdatas_id_%s",
                DataSourceTypes.TYPE_NAMES[typeId]);
        prefs.edit().putString(key, id).apply();
    }

    public String getNotificationLastPushId() {
        return getString("last_pushdatas_id_for_notification_bar", "");
    }

    public void setNotificationLastPushId(String value) {
        putString("last_pushdatas_id_for_notification_bar", value);
    }

    /**
     * Kept as an int under a different key from the string id above, so the two never overwrite
     * each other.
     */
    public int getLocalNotificationLastPushId() {
        return getInt("local_last_pushdatas_id_for_notification_bar", 0);
    }

    public void setLocalNotificationLastPushId(int value) {
        putInt("local_last_pushdatas_id_for_notification_bar", value);
    }

    /**
     * Returns isShowIcons, or true when the call throws, including when data is null.
     */
    public boolean readBooleanSetting(ISetting data) {
        try {
            return data.isShowIcons();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Returns getColumns, or 0 when the call throws.
     */
    public int readIntSetting(ISetting data) {
        try {
            return data.getColumns();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 读取ISetting中的rows属性
     */
    public int readTimeoutSetting(ISetting data) {
        // Falls back to 60 when reading the rows throws.
        try {
            return data.getRows();
        } catch (Exception e) {
        }
        return 60;
    }

}
