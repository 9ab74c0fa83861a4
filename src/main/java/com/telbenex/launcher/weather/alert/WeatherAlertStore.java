/*
 * Writes one alert's fields to the "weather_alert" preferences, replacing the previous alert's
 * values.
 */
package com.telbenex.launcher.weather.alert;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the latest weather alert shown (its push id, texts and expiry), so it can be shown again.
 */
public class WeatherAlertStore {
    private final SharedPreferences prefs;

    public WeatherAlertStore(Context context) {
        prefs = context.getSharedPreferences("weather_alert", Context.MODE_PRIVATE);
    }

    public void save(WeatherAlert alert) {
        // Only these five fields are kept; the publish and receive times, type, class and level
        // are not stored.
        prefs.edit().putString("pushid", alert.pushId).putString("title", alert.title)
                .putString("content", alert.content).putLong("expires", alert.expireTime)
                .putString("file", alert.fileName).apply();
    }
}
