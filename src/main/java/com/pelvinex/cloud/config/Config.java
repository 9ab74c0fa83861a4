/*
 * Both lookups ignore section, key and function and return the caller's default unchanged, so
 * callers only ever see their own defaults.
 */
package com.pelvinex.cloud.config;

/**
 * The cover's cloud settings by section and key. No cloud configuration is fetched in this
 * program, so every lookup answers its default.
 */
public class Config {

    public String getString(String section, String key, String defValue) {
        return defValue;
    }

    public int getInt(int function, String section, String key, int defValue) {
        return defValue;
    }
}
