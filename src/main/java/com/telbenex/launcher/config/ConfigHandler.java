/*
 * Handles one config type: applying a payload directly or with a callback, reporting whether it is
 * enabled, and resetting.
 */
package com.telbenex.launcher.config;

/**
 * Applies one kind of remote config (its type) to where the launcher keeps those settings.
 */
public interface ConfigHandler {
    int getType();

    boolean isEnabled();

    /** Applies the payload and tells the callback (which may be null) whether it took. */
    void apply(String content, ApplyCallback callback);

    boolean apply(String content);

    void reset();
}
