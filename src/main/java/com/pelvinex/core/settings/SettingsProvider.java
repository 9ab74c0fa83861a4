/*
 * A process-wide singleton over one private SharedPreferences file: getters return stored values
 * or fixed defaults, and setters write through apply, which updates memory at once and disk later.
 * Keys are fixed strings, except the last_run_ keys, which append a caller's name.
 */
package com.pelvinex.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The cover's stored settings and state: status bar and date format choices, the saved camera,
 * the language, and the times of its last runs and requests.
 */
public class SettingsProvider {

    /**
     * Created on the first getInstance call and kept for the process; context arguments to later
     * calls are ignored.
     */
    private static SettingsProvider instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SettingsProvider(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("cover_provider", Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two first calls on different threads from creating two instances.
     */
    public static synchronized SettingsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsProvider(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** True until the first run has been recorded, which the first call does. */
    public boolean isFirstRun() {
        boolean first = prefs.getBoolean("first_run", true);
        // The flag is flipped to false on the first read, so only one caller ever sees true; apply
        // lets later reads in this process see false at once.
        if (first) {
            prefs.edit().putBoolean("first_run", false).apply();
        }
        return first;
    }

    /** The cover keeps the status bar hidden unless this is set. */
    public boolean shouldShowStatusBar() {
        return prefs.getBoolean("show_status_bar", false);
    }

    public boolean isTranslucentStatusBar() {
        return prefs.getBoolean("translucent_status_bar", true);
    }

    /** The pattern of the cover's date line, for SimpleDateFormat. */
    public String getDateFormat() {
        return prefs.getString("date_format", "EEE, MMM d");
    }

    public String getSavedCamera() {
        return prefs.getString("saved_camera", null);
    }

    public void setLastCameraId(String id) {
        prefs.edit().putString("last_camera_id", id).apply();
    }

    public long getLastRequestTime() {
        // 0 means no request has been recorded.
        return prefs.getLong("last_request_time", 0L);
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong("last_request_time", time).apply();
    }

    public long getLastRunTime(String name) {
        // Each name gets its own key: name x is stored under last_run_x, and a name never set
        // reads 0.
        return prefs.getLong("last_run_" + name, 0L);
    }

    public void setLastRunTime(String name, long time) {
        prefs.edit().putLong("last_run_" + name, time).apply();
    }

    /** When the cover's messages were last cleared. */
    public void setLastClearTime(long time) {
        prefs.edit().putLong("last_clear_time", time).apply();
    }

    /** When the permission card was first and last shown. */
    public void setFirstShownTime(long time) {
        prefs.edit().putLong("first_shown_time", time).apply();
    }

    public void setLastShownTime(long time) {
        prefs.edit().putLong("last_shown_time", time).apply();
    }

    /** 1 while LockerService runs, 0 once it stopped. */
    public void setServiceState(int state) {
        prefs.edit().putInt("service_state", state).apply();
    }

    /** The language the cover shows, the device's unless one was chosen. */
    public LanguageSettings getLanguage(Context context) {
        Locale locale = getLocale();
        // Stored language and country override the device locale's parts separately, so a stored
        // language with no stored country still uses the device's country.
        return new LanguageSettings(context, prefs.getString("language", locale.getLanguage()),
                prefs.getString("country", locale.getCountry()));
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }
}
