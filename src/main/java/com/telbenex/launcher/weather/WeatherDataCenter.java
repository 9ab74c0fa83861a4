/*
 * Process-wide holder of the latest WeatherDataSet, with a list of WeatherReminderConfig observers
 * that setWeather tells in the order they were added. WeatherModel writes through setWeather and
 * reads getWeather and isEmpty to decide whether to reuse an answer.
 */
package com.telbenex.launcher.weather;

import com.telbenex.launcher.weather.data.WeatherDataSet;

import java.util.ArrayList;

/**
 * The weather shown: the latest answer of the weather service for the chosen city, kept for the
 * process, and the reminder configs that follow it while a weather widget is on the home screen
 * (the last widget's removeObserver empties the list).
 */
public class WeatherDataCenter {
    private static WeatherDataCenter instance;

    private final ArrayList<WeatherReminderConfig> observers = new ArrayList<WeatherReminderConfig>();
    private WeatherDataSet weather;

    /**
     * Synchronized so that threads racing on first use still share one instance.
     */
    public static synchronized WeatherDataCenter getInstance() {
        if (instance == null) {
            instance = new WeatherDataCenter();
        }
        return instance;
    }

    public void addObserver(WeatherReminderConfig config) {
        observers.add(config);
    }

    public void removeObserver(WeatherReminderConfig config) {
        observers.remove(config);
    }

    public WeatherDataSet getWeather() {
        return weather;
    }

    /** Keeps the answer and hands it to the observers. */
    void setWeather(WeatherDataSet weather) {
        this.weather = weather;
        // Iterates over a copy, so an observer that adds or removes itself during the callback
        // causes no ConcurrentModificationException.
        for (WeatherReminderConfig config : new ArrayList<WeatherReminderConfig>(observers)) {
            config.onWeatherChanged(weather);
        }
    }

    public boolean isEmpty() {
        // Null and a set without forecasts both count as empty, so callers load again instead of
        // showing nothing.
        return weather == null || weather.forecasts.isEmpty();
    }
}
