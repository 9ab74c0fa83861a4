/*
 * A singleton built at class load that holds one Config, which every caller of getConfig shares.
 */
package com.pelvinex.cloud.config;

/** Holds the cover's cloud settings. */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private final Config config = new Config();

    public static ConfigManager getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }
}
