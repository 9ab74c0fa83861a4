package com.telbenex.business.sdk;

/**
 * The host's tracking settings, handed to TrackingManager at init.
 */
public interface TrackingConfig {
}
