/*
 * Public mutable fields filled by whoever reads the answer; both stay null when unset.
 */
package com.telbenex.launcher.weather;

/**
 * The air quality of the city as the weather service gives it: its index and its grade in words.
 */
public class AirQuality {
    public String aqi;
    public String grade;
}
