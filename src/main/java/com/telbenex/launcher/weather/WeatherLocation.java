/*
 * Reads the city selection that WeatherModel.loadWeather writes to the same "weather_city"
 * preferences; it never writes them itself.
 */
package com.telbenex.launcher.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbenex.launcher.LauncherApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The city the weather is shown for, as the weather model keeps it ("weather_city"): its service
 * code and its names under the keys the reports read.
 */
public class WeatherLocation {
    private static final WeatherLocation instance = new WeatherLocation();

    public static WeatherLocation getInstance() {
        return instance;
    }

    /**
     * Fetched on each call, so values WeatherModel has just stored are seen without reloading.
     */
    private SharedPreferences prefs() {
        return LauncherApplication.getAppContext().getSharedPreferences("weather_city", Context.MODE_PRIVATE);
    }

    /** The city's service code, "" when no city was chosen. */
    public String getCitycode() {
        // Same key WeatherModel stores the city id under.
        return prefs().getString("city_id", "");
    }

    /** The city's names: "city_name" when one was chosen. */
    public Map getCityMap() {
        Map<String, String> map = new HashMap<String, String>();
        String city = prefs().getString("city", "");
        // An empty map means no city: no key is put for a blank name.
        if (!city.isEmpty()) {
            map.put("city_name", city);
        }
        return map;
    }
}
