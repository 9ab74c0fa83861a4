/*
 * A process-wide singleton keeping one weather source of any type; setSource replaces it (null
 * clears it) and getSource returns whatever was set last.
 */
package com.telbenex.business.sdk.config;

/**
 * Holds the weather source that the host hands the SDK; without one the search page shows no
 * weather card.
 */
public class WeatherManager {
    private static final WeatherManager INSTANCE = new WeatherManager();

    /**
     * Null until the host sets one.
     */
    private Object source;

    public static WeatherManager getInstance() {
        return INSTANCE;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }
}
