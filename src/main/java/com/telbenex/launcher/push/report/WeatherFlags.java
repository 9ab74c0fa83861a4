/*
 * Turns two booleans into 0/1 flags at construction. fromSettings reads them from AppSettings and
 * LauncherSettings at call time, so each instance is a snapshot that does not follow later changes
 * to those settings.
 */
package com.telbenex.launcher.push.report;

import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.util.LauncherSettings;

/**
 * The weather settings a push registration reports: whether weather notifications show (1) or not
 * (0), and whether temperatures are in Fahrenheit (1) or Celsius (0).
 */
public class WeatherFlags {
    private final int weatherFlag;
    private final int corfFlag;

    public WeatherFlags(boolean weatherNotifications, boolean fahrenheit) {
        weatherFlag = weatherNotifications ? 1 : 0;
        corfFlag = fahrenheit ? 1 : 0;
    }

    public static WeatherFlags fromSettings() {
        return new WeatherFlags(AppSettings.getInstance().isWeatherShowNoti(),
                LauncherSettings.getInstance().isTemperatureF());
    }

    public int getWeatherFlag() {
        return weatherFlag;
    }

    public int getCorfFlag() {
        return corfFlag;
    }
}
