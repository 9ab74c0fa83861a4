/*
 * Receives a config type and whether applying its payload succeeded.
 */
package com.telbenex.launcher.config;

/**
 * Told, for a config type, whether its payload was applied.
 */
public interface ApplyCallback {
    void onResult(int type, boolean success);
}
