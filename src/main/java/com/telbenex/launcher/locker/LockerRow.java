/*
 * Holds three final references fixed at construction; owner ties each row back to the LockerView
 * that made it.
 */
package com.telbenex.launcher.locker;

/**
 * One row of LockerView's list: a theme on the left and, unless the list ends there, one on the
 * right.
 */
class LockerRow {

    final LockerView owner;

    final ThemeItem leftTheme;

    final ThemeItem rightTheme;

    LockerRow(LockerView owner, ThemeItem leftTheme, ThemeItem rightTheme) {
        this.owner = owner;
        this.leftTheme = leftTheme;
        this.rightTheme = rightTheme;
    }
}
