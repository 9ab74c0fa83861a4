/*
 * A single no-argument callback interface with no state of its own.
 */
package com.telbenex.launcher.menu.setting;

/**
 * Told by PreferenceNotifier when the preference it registered for, "temperature_unit", changes:
 * it shows its temperature again in the unit now set.
 */
public interface PreferenceListener {
    void refreshTemperature();
}
