/*
 * Checks WeatherDetailedActivity in two ways. In the first it is opened by a tap on the launcher's
 * weather clock after WeatherServer has answered for a city. In the second it is opened with
 * load_from_cache from data placed directly in WeatherDataCenter. Both read the page's text views
 * and the child counts of its day and hour rows.
 */
package com.telbenex.launcher.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.customitem.view.WeatherController;
import com.telbenex.launcher.weather.data.WeatherDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailedActivityTest {
    @Rule
    public final WeatherServer server = new WeatherServer();

    static String text(WeatherDetailedActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aTapOnTodaysWeatherShowsTheDaysSunAirAndHoursOfTheChosenCity() throws Exception {
        Launcher launcher = Apps.startLauncher();
        // Asking for an update for Paris makes the controller fetch from WeatherServer. Waiting
        // for the clock's temperature to read 9° ensures the answer arrived before the tap.
        WeatherController.getInstance().notifyWeatherUpdate(true, "Paris,Ile-de-France,France", "2988507");
        View clock = WeatherServer.clock(launcher);
        WeatherServer.await(() -> "9\u00b0".equals(((TextView) clock.findViewById(R.id.w_temp)).getText().toString()));
        // The tap starts the detail activity. Its intent is captured and used to build the page,
        // so whatever the launcher put into it reaches the page.
        clock.findViewById(R.id.weather_today_layout).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        WeatherDetailedActivity page = Robolectric.buildActivity(WeatherDetailedActivity.class, open).setup().get();
        LinearLayout days = page.findViewById(R.id.weather_detail_days);
        // Day rows are filled asynchronously, so the test waits for the first one before reading
        // anything.
        WeatherServer.await(() -> days.getChildCount() > 0);

        assertEquals("Paris", text(page, R.id.weather_detail_city));
        assertEquals("Rain  9\u00b0", text(page, R.id.weather_detail_summary));
        assertEquals("Sunrise 08:38 \u00b7 Sunset 16:55", text(page, R.id.weather_detail_sun));
        assertEquals("Air quality 42 (Good)", text(page, R.id.weather_detail_air));
        assertEquals(5, days.getChildCount());
        // Each day row is a LinearLayout whose second child holds the text, ending with the
        // condition and the high and low temperatures.
        String lastDay = ((TextView) ((LinearLayout) days.getChildAt(4)).getChildAt(1)).getText().toString();
        assertTrue(lastDay, lastDay.endsWith("Fog  7\u00b0 / 2\u00b0"));
        assertEquals(6, ((LinearLayout) page.findViewById(R.id.weather_detail_hours)).getChildCount());
    }

    @Test
    public void aKeptOneDayForecastShowsTodayAndItsDay() {
        WeatherDataSet data = new WeatherDataSet("Paris,Ile-de-France,France");
        // A single forecast with code 61 and a temperature of 9, keyed by its date, is all the
        // cached page needs.
        DailyForecast today = new DailyForecast();
        today.setDate("2026-12-15");
        today.setWeatherCodes(new int[] {61});
        today.setTemperature(9);
        data.forecasts.put("2026-12-15", today);
        WeatherDataCenter.getInstance().setWeather(data);
        // With load_from_cache, the page is filled from WeatherDataCenter during setup; the test
        // reads it at once, without waiting.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeatherDetailedActivity.class)
                .putExtra("load_from_cache", true);
        WeatherDetailedActivity page = Robolectric.buildActivity(WeatherDetailedActivity.class, open).setup().get();

        assertEquals("Rain  9\u00b0", text(page, R.id.weather_detail_summary));
        // One stored day gives exactly one day row.
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.weather_detail_days)).getChildCount());
    }
}
