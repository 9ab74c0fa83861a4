package com.telbenex.launcher.weather.data;

import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.SunTime;

import java.util.HashMap;

/**
 * One weather answer for a city: the forecasts by their "yyyy-MM-dd" day (the smallest key is
 * today) and the day's sun times.
 */
public class WeatherDataSet {
    public final City city;
    public final HashMap<String, DailyForecast> forecasts = new HashMap<String, DailyForecast>();
    public SunTime sunTime;

    public WeatherDataSet(String cityName) {
        this.city = new City(cityName);
    }

    public static class City {
        private final String name;

        City(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
