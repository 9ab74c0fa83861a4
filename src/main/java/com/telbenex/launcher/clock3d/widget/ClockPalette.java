/*
 * A plain mutable holder of ARGB colour ints and one flag, with public fields that a theme reader
 * overwrites in place.
 */
package com.telbenex.launcher.clock3d.widget;

import android.graphics.Color;

/**
 * The 3D clock's colours, which a theme may set (ClockColors reads them): the day's high and low
 * temperatures, the week's days, the AM/PM mark and the other text, and whether its circles show
 * from both sides. These are the defaults.
 */
public class ClockPalette {
    public int tempHigh = Color.rgb(255, 152, 0);
    public int tempLow = Color.rgb(79, 195, 247);
    public int week = Color.rgb(255, 213, 79);
    public int ampm = Color.rgb(255, 138, 101);
    public int general = Color.WHITE;
    /**
     * False by default, so circles show from one side only.
     */
    public boolean doubleSided = false;
}
