/*
 * The one hook Preferences calls after a write, given only the changed setting's name.
 */
package com.app.script.settings;

/**
 * Told the name of a theme setting that changed.
 */
public interface SettingsCallback {
    void onSettingsChange(String name);
}
