/*
 * A single getter through which the weather card reaches the host's provider.
 */
package com.telbenex.business.sdk;

/**
 * The host's weather: the WeatherProvider the weather card asks.
 */
public interface WeatherSource {
    WeatherProvider getWeatherProvider();
}
