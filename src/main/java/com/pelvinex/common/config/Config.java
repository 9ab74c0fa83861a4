/*
 * isEnabled always answers false and getValue always 0; nothing is stored.
 */
package com.pelvinex.common.config;

/**
 * The cover's cloud switches. No cloud configuration is fetched here, so every switch reads as
 * off and the value as unset.
 */
public class Config {

    public boolean isEnabled() {
        return false;
    }

    public int getValue() {
        return 0;
    }
}
