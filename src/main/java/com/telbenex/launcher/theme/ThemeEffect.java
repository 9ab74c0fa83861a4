/*
 * Enumerates theme visual effects; SNOW_FALLING is its only constant.
 */
package com.telbenex.launcher.theme;

public enum ThemeEffect {
    SNOW_FALLING;

}
