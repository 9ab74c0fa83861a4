/*
 * Holds the clock widget's theme colors and double-sided flag in one static palette that other
 * classes read directly. reloadColors replaces the palette with fresh defaults, then overwrites
 * each value the current theme supplies under the widgetskin_3dclock skin, so no value carries
 * over from an earlier theme.
 */
package com.telbenex.launcher.clock3d.widget;

import android.graphics.Color;

import com.telbenex.launcher.theme.ThemeManager2;

public class ClockColors {

    public static ClockPalette colors = new ClockPalette();

    public static void reloadColors() {
        // The new palette supplies each default; anyone still holding the old object keeps the old
        // values.
        colors = new ClockPalette();
        colors.tempHigh = readColor(colors.tempHigh, "clock_theme_color_temp_high");
        colors.tempLow = readColor(colors.tempLow, "clock_theme_color_temp_low");
        colors.week = readColor(colors.week, "clock_theme_color_week");
        colors.ampm = readColor(colors.ampm, "clock_theme_color_ampm");
        colors.general = readColor(colors.general, "clock_theme_color_general");
        colors.doubleSided = readBoolean(colors.doubleSided, "clock_theme_boolean_double_side");

    }

    private static boolean readBoolean(boolean theDefault, String key) {
            String result = ThemeManager2.getInstance().getString(
                    "widgetskin_3dclock", key);
            if (result != null) {
                // Only the text "true", in any case, gives true; any other non-null string gives
                // false rather than the default.
                return Boolean.parseBoolean(result);
            }
            return theDefault;
    }

    private static int readColor(int theDefault, String resName) {
        int retColor = theDefault;
            String colorString = ThemeManager2.getInstance().getString(
                    "widgetskin_3dclock",
                    resName);
            if (colorString != null) {
                // A string that Color.parseColor rejects is caught, and the default is kept.
                try {
                    retColor = Color.parseColor(colorString);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        return retColor;
    }

}
