/*
 * An immutable holder of three preformatted strings, set by the constructor and read through
 * getters; it does no formatting or checks, so nulls pass through.
 */
package com.pelvinex.core.util;

/** How long the battery lasts at its level for wifi, calls and movies, as the card shows it. */
public class BatteryUsage {

    private final String wifiUsage;
    private final String callUsage;
    private final String moviesUsage;

    public BatteryUsage(String wifiUsage, String callUsage, String moviesUsage) {
        this.wifiUsage = wifiUsage;
        this.callUsage = callUsage;
        this.moviesUsage = moviesUsage;
    }

    public String getWifiUsage() {
        return wifiUsage;
    }

    public String getCallUsage() {
        return callUsage;
    }

    public String getMoviesUsage() {
        return moviesUsage;
    }
}
