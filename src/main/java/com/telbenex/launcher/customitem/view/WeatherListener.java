package com.telbenex.launcher.customitem.view;

/**
 * A weather view told by WeatherController of what the weather shown is doing. Each call is
 * ignored unless the view overrides it.
 */
public interface WeatherListener {
    /** A weather request is under way (true), or the items shown are to stay (false). */
    default void setLoading(boolean toHideItem) {
    }

    /** The temperature unit changed: show the temperature again. */
    default void refreshTemperature() {
    }

    /** Open the weather details, or the city search when there was an error. */
    default void openWeatherDetails(boolean isError) {
    }
}
