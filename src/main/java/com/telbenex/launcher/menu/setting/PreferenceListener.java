package com.telbenex.launcher.menu.setting;

/**
 * Told by PreferenceNotifier when a preference it registered for, such as "temperature_unit",
 * changes.
 */
public interface PreferenceListener {
    void onPreferenceChanged();
}
