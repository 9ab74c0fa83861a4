/*
 * Holds the one SaverSettings, created when this class is first initialised.
 */
package com.telbenex.launcher.screensaver;

final class SaverSettingsHolder {

    static final SaverSettings instance = new SaverSettings();
}
