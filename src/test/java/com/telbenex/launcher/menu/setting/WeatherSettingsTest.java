/*
 * Checks the weather settings screen and its temperature-unit dialog against LauncherSettings and
 * AppSettings. It also checks that a WeatherWidgetView already holding data redraws its
 * temperature when the unit changes. The widget's shown text is read through reflection on its
 * scene.
 */
package com.telbenex.launcher.menu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.customitem.alertclock.AlertClockScene;
import com.telbenex.launcher.customitem.alertclock.WeatherWidgetView;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.data.WeatherDataSet;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {

    private static String shownTemperature(WeatherWidgetView widget) throws Exception {
        // Reflection reaches the private scene field and then its temperature text; renaming
        // either field makes this throw NoSuchFieldException.
        Field sceneField = WeatherWidgetView.class.getDeclaredField("scene");
        sceneField.setAccessible(true);
        Field temperature = AlertClockScene.class.getDeclaredField("temperature");
        temperature.setAccessible(true);
        return (String) temperature.get(sceneField.get(widget));
    }

    @Test
    public void theUnitAndWeatherSettingsAreStoredAndTheWeatherWidgetFollowsTheUnit() throws Exception {
        Launcher launcher = Apps.startLauncher();
        WeatherWidgetView widget = new WeatherWidgetView(launcher, null);
        WeatherDataSet data = new WeatherDataSet("Oslo");
        DailyForecast today = new DailyForecast();
        today.setWeatherCodes(new int[] {0});
        today.setTemperature(7);
        // One forecast at 7 degrees is the only data the widget has to show.
        data.forecasts.put("2026-12-14", today);
        widget.onWeatherUpdate(data);

        WeatherSettingActivity weather = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        weather.findViewById(R.id.weather_setting_temp_unit).performClick();
        assertEquals(TempSettingActivity.class.getName(),
                shadowOf(weather).getNextStartedActivity().getComponent().getClassName());

        TempSettingActivity unit = Robolectric.buildActivity(TempSettingActivity.class).setup().get();
        ListView choices = unit.findViewById(R.id.dialog_choice_list);
        shadowOf(choices).performItemClick(0);
        assertFalse(LauncherSettings.getInstance().isTemperatureF());
        // Choice 0 is Celsius, shown as the stored 7 with a degree sign.
        assertEquals("7\u00b0", shownTemperature(widget));
        shadowOf(choices).performItemClick(1);
        assertTrue(LauncherSettings.getInstance().isTemperatureF());
        // Choice 1 is Fahrenheit: 7 × 9 / 5 + 32 = 44.6, shown as 45. The widget changed without
        // being fed new data.
        assertEquals("45\u00b0", shownTemperature(widget));

        KSwitchLinearView notifications = weather.findViewById(R.id.weather_setting_show_noti);
        KSwitchLinearView reminders = weather.findViewById(R.id.weather_setting_show_widget);
        // Both switches start checked.
        assertTrue(notifications.isChecked() && reminders.isChecked());
        notifications.performClick();
        reminders.performClick();
        assertFalse(AppSettings.getInstance().isWeatherShowNoti());
        assertFalse(AppSettings.getInstance().isWeatherShowWidgetNoti());
        // A new activity reads the stored flags, so its notification switch now starts unchecked.
        assertFalse(Robolectric.buildActivity(WeatherSettingActivity.class).setup().get()
                .<KSwitchLinearView>findViewById(R.id.weather_setting_show_noti).isChecked());
    }

    @Test
    public void withNoStoredUnitOnlyTheUsLocaleStartsInFahrenheit() {
        Apps.startLauncher();
        // The British locale is set after the launcher starts and before the unit dialog is built.
        RuntimeEnvironment.setQualifiers("en-rGB");
        Robolectric.buildActivity(TempSettingActivity.class).setup();
        assertTrue(LauncherSettings.getInstance().hasTemperatureF());
        // Building the dialog stores a unit when none was set, and for this locale that unit is
        // Celsius.
        assertFalse(LauncherSettings.getInstance().isTemperatureF());
    }
}
