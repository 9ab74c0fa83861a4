/*
 * Holds one city's weather result as public collections that are filled in after construction.
 * Summary reads those collections live each time it is asked, so it always reflects their current
 * contents.
 */
package com.telbenex.launcher.weather.data;

import com.telbenex.launcher.weather.AirQuality;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.ForecastStatus;
import com.telbenex.launcher.weather.ReminderData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One weather answer for a city: the forecasts by their "yyyy-MM-dd" day (the smallest key is
 * today), the day's sun phase, the air quality, the next hours and the reminders that came with it.
 */
public class WeatherDataSet {
    public final City city;
    public final HashMap<String, DailyForecast> forecasts = new HashMap<String, DailyForecast>();
    public ForecastStatus status;
    public AirQuality airQuality;
    public final ArrayList<DailyForecast> hourly = new ArrayList<DailyForecast>();
    public final ArrayList<ReminderData> reminders = new ArrayList<ReminderData>();
    public final Summary summary = new Summary();

    /** cityName: the city's name as it was chosen ("city,region,country"); the city is its first part. */
    public WeatherDataSet(String cityName) {
        // Only the text before the first comma is kept. "Paris,Region,Country" gives "Paris", a
        // name without a comma is kept whole, and an empty name gives an empty city name.
        this.city = new City(cityName.split(",")[0]);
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

    /** Today in a line: the city's name and today's temperature. */
    public class Summary {
        /**
         * Summary is an inner class, so it reads the enclosing set's current forecasts and city
         * rather than a copy. With no forecasts the line is empty.
         */
        public String getText() {
            if (forecasts.isEmpty()) {
                return "";
            }
            // The keys compare as strings. With zero-padded yyyy-MM-dd keys, string order is date
            // order (month 09 sorts before month 10 only because of the padding), so the smallest
            // key is the earliest day held.
            DailyForecast today = forecasts.get(Collections.min(forecasts.keySet()));
            return city.getName() + " " + today.getTemperatureC() + "\u00b0";
        }
    }
}
