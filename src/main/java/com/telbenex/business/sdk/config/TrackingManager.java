/*
 * A process-wide singleton holding the TrackingConfig the host last passed to setConfig, which
 * replaces any earlier one, null included.
 */
package com.telbenex.business.sdk.config;

import com.telbenex.business.sdk.TrackingConfig;

/**
 * Holds the host's tracking settings.
 */
public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    private TrackingConfig config;

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(TrackingConfig config) {
        this.config = config;
    }
}
