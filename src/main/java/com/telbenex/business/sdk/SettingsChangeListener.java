/*
 * Receives the settings object together with the key whose value was written.
 */
package com.telbenex.business.sdk;

/**
 * Told by SearchSettings after one of its values was written.
 */
public interface SettingsChangeListener {
    void onSettingChanged(SearchSettings settings, String key);
}
