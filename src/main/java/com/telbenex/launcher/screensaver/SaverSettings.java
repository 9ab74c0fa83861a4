package com.telbenex.launcher.screensaver;

/**
 * The screen saver's settings, one for the process (SaverSettingsHolder).
 */
final class SaverSettings {
}
