package com.telbenex.launcher.weather;

import java.util.ArrayList;

/**
 * The weather configs in use while a weather widget is on the home screen; the last widget's
 * unregister empties it.
 */
public class WeatherConfigRegistry {
    private static final WeatherConfigRegistry INSTANCE = new WeatherConfigRegistry();

    private final ArrayList<WeatherReminderConfig> configs = new ArrayList<WeatherReminderConfig>();

    public static WeatherConfigRegistry getInstance() {
        return INSTANCE;
    }

    public void register(WeatherReminderConfig config) {
        configs.add(config);
    }

    public void unregister(WeatherReminderConfig config) {
        configs.remove(config);
    }

}
