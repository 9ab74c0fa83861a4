/*
 * Process-wide singleton over one private SharedPreferences file that holds the stage, the trickle
 * start time and the trickle minutes. Writes use apply, so they return at once and reach disk in
 * the background, while reads see the new value immediately.
 */
package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The charging state that outlives the receiver: the stage (1 fast, 2 continuous, 3 trickle, 6
 * full, 0 not charging), when the trickle phase began, and its minutes so far.
 */
public class PreferenceStore {

    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        // Keeping the application context means the singleton never holds on to an activity or
        // receiver context.
        prefs = context.getApplicationContext().getSharedPreferences("screen_saver_charge", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        // Only the first caller's context is used; later calls ignore their context argument.
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public void setStage(int stage) {
        prefs.edit().putInt("stage", stage).apply();
    }

    public int getStage() {
        // 0 is returned when no stage has been stored.
        return prefs.getInt("stage", 0);
    }

    public void setChargeStart(long time) {
        prefs.edit().putLong("charge_start", time).apply();
    }

    public long getChargeStart() {
        // 0 when no start time has been stored.
        return prefs.getLong("charge_start", 0L);
    }

    public void saveTrickleMinutes(long minutes) {
        prefs.edit().putLong("trickle_minutes", minutes).apply();
    }

    /** Minutes of the trickle phase so far, def while none are stored. */
    public long getTrickleElapsedMinutes(long def) {
        // The caller chooses the default, for example 0 before any minute has been saved.
        return prefs.getLong("trickle_minutes", def);
    }
}
