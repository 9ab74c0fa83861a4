/*
 * Keeps copies of the palette's three label colours as plain ints, so they follow a theme change
 * only after refresh is called.
 */
package com.telbenex.launcher.clock3d.widget.model;

import com.telbenex.launcher.clock3d.widget.ClockColors;

/**
 * The text colours the 3D clock's labels are drawn in, taken from the theme's palette
 * (ClockColors.colors); refresh takes them again after a theme change.
 */
public class ColorSet {
    public int general;
    public int week;
    public int ampm;

    public ColorSet() {
        refresh();
    }

    public void refresh() {
        general = ClockColors.colors.general;
        week = ClockColors.colors.week;
        ampm = ClockColors.colors.ampm;
    }
}
