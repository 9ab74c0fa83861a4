/*
 * Looks up the weather provider through WeatherManager's stored source on each call, so a source
 * set later is picked up.
 */
package com.telbenex.business.sdk.config;

import com.telbenex.business.sdk.WeatherProvider;
import com.telbenex.business.sdk.WeatherSource;

/**
 * Hands out the host's providers: the weather of the WeatherSource given at init.
 */
public class ProviderManager {
    private static final ProviderManager INSTANCE = new ProviderManager();

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    public WeatherProvider getWeatherProvider() {
        Object source = WeatherManager.getInstance().getSource();
        // A null source, or one that is not a WeatherSource, yields null.
        return source instanceof WeatherSource ? ((WeatherSource) source).getWeatherProvider() : null;
    }
}
