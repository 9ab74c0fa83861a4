/*
 * Names each panel entry as a constant. Declaration order gives each one its ordinal, so inserting
 * an entry shifts the ordinal of every entry after it.
 */
package com.telbenex.launcher.notification.config;

/**
 * The entries of the switch panel: the system switches it toggles, the brightness level, and the
 * entries that open a screen (system settings, the launcher's settings, all apps).
 */
public enum SwitchType {
    BatteryMode,
    MobileData,
    WifiOn,
    Ring,
    Vibrate,
    HotSpot,
    AutoRotate,
    Bluetooth,
    GPS,
    AdaptiveBrightness,
    BrightnessLevel,
    Flashlight,
    SystemSettings,
    CMSettings,
    AllApps
}
