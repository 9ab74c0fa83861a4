/*
 * Enumerates holiday themes; XMAS is its only constant.
 */
package com.telbenex.launcher.theme;

public enum HolidayTheme {
    XMAS;
}
