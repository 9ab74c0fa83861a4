/*
 * Holds one switch, isGenNotificationEnabled, which always answers false.
 */
package com.pelvinex.cloud.config;

/**
 * Cloud switches of the cover settings. No cloud configuration is fetched, so the entries it
 * gates stay hidden.
 */
public class CloudConfig {

    public boolean isGenNotificationEnabled() {
        return false;
    }
}
