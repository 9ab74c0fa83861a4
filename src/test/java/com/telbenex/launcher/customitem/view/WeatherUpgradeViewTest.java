/*
 * Checks the home-screen weather clock against answers from the WeatherServer rule. The first test
 * covers the placeholder before a city is set, the chosen city's temperature, icon and high/low,
 * conversion when the unit setting changes, and the refresh placeholder for an unknown city. The
 * other tests follow the alert notification and the reminder shown over the widget, the
 * AppSettings switches that turn both off, a clock view detached and attached again, and a unit
 * change made in TempSettingActivity. Each fetch starts with WeatherController.notifyWeatherUpdate
 * and its result arrives asynchronously, so checks wait with WeatherServer.await, and the
 * reminder's timed steps run by idling the main looper for a fixed time.
 */
package com.telbenex.launcher.customitem.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.menu.setting.PreferenceNotifier;
import com.telbenex.launcher.menu.setting.TempSettingActivity;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.WeatherReminderManager;
import com.telbenex.launcher.weather.WeatherServer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpgradeViewTest {
    @Rule
    public final WeatherServer server = new WeatherServer();

    /**
     * Returns the current text of the TextView with this id inside the clock.
     */
    static String text(View clock, int id) {
        return ((TextView) clock.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeScreenWeatherShowsTheChosenCityInTheUnitSetOrItsPlaceholder() throws Exception {
        Launcher launcher = Apps.startLauncher();
        View clock = WeatherServer.clock(launcher);
        assertEquals("Set your city", text(clock, R.id.w_temp));

        // The city goes in as name, region and country joined by commas, plus an id; the widget
        // shows only the name part.
        WeatherController.getInstance().notifyWeatherUpdate(true, "Paris,Ile-de-France,France", "2988507");
        WeatherServer.await(() -> "9\u00b0".equals(text(clock, R.id.w_temp)));
        assertEquals("Paris", text(clock, R.id.weather_city));
        ImageView icon = clock.findViewById(R.id.w_icon);
        // The drawable is compared by the raw resource it was created from.
        assertEquals(R.raw.ic_accuweather_tablet_12, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("10\u00b0 4\u00b0", text(clock, R.id.w_t_temperature));

        // The unit change is announced to listeners under the "temperature_unit" key. The text is
        // read right after with no wait, so the redraw happens inside that call.
        LauncherSettings.getInstance().setTemperatureF(true);
        PreferenceNotifier.getInstance().notifyListeners("temperature_unit");
        // 9°C converts to 9 × 9 / 5 + 32 = 48.2, shown as 48°F. Likewise the high of 10 becomes 50
        // and the low of 4 becomes 39.2, shown as 39.
        assertEquals("48\u00b0F", text(clock, R.id.w_temp));
        assertEquals("50\u00b0 39\u00b0", text(clock, R.id.w_t_temperature));

        // A city the service doesn't know gets no answer: the placeholder offers a refresh.
        WeatherController.getInstance().notifyWeatherUpdate(true, "Atlantis", "999");
        // The city name still shows Atlantis even though the service gave no answer for it.
        WeatherServer.await(() -> "Tap to refresh".equals(text(clock, R.id.w_temp)));
        assertEquals("Atlantis", text(clock, R.id.weather_city));
    }

    @Test
    public void theAnswersAlertIsANotificationAndItsReminderShowsOverTheWidgetAsTheSettingsSay() throws Exception {
        Launcher launcher = Apps.startLauncher();
        NotificationManager notifications = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        View clock = WeatherServer.clock(launcher);
        WeatherController.getInstance().notifyWeatherUpdate(true, "Berlin,Land Berlin,Germany", "2950159");
        // Waits until a notification with id 201 is posted.
        WeatherServer.await(() -> shadowOf(notifications).getNotification(201) != null);
        Notification alert = shadowOf(notifications).getNotification(201);
        assertEquals("Snow and ice warning until tomorrow noon",
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The alert is the only notification posted.
        assertEquals(1, shadowOf(notifications).size());
        // The alert shows over the widget for its time, then its notification goes and the
        // reminder after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // After nine idle seconds, the alert's notification is gone, and removeReminderView
        // returns the reminder that followed it, with id 202.
        assertNull(shadowOf(notifications).getNotification(201));
        assertEquals(202, WeatherReminderManager.getInstance().removeReminderView().getReminderId());

        // Clears every notification and turns off both the notification and widget-reminder
        // switches before the next answer.
        notifications.cancelAll();
        AppSettings.getInstance().setWeatherShowNoti(false);
        AppSettings.getInstance().setWeatherShowWidgetNoti(false);
        WeatherController.getInstance().notifyWeatherUpdate(true, "Oslo,Oslo County,Norway", "3143244");
        // The city text changing is the sign that the Oslo answer was handled; only after that do
        // the two null checks mean anything.
        WeatherServer.await(() -> "Oslo".equals(text(clock, R.id.weather_city)));
        assertNull(shadowOf(notifications).getNotification(301));
        assertNull(WeatherReminderManager.getInstance().removeReminderView());
    }

    @Test
    public void aClockAttachedAgainStillShowsTheNextAnswersReminders() throws Exception {
        View clock = WeatherServer.clock(Apps.startLauncher());
        ViewGroup cell = (ViewGroup) clock.getParent();
        // Removing and re-adding the clock detaches it from its parent and attaches it again; the
        // reminder for the next answer must still show.
        cell.removeView(clock);
        cell.addView(clock);
        WeatherController.getInstance().notifyWeatherUpdate(true, "Berlin,Land Berlin,Germany", "2950159");
        WeatherServer.await(() -> WeatherReminderManager.getInstance().isShowing());
    }

    @Test
    public void theUnitChangedInTheSettingsWhileAReminderShowsRedrawsTheWidgetInIt() throws Exception {
        Launcher launcher = Apps.startLauncher();
        WeatherServer.clock(launcher);
        WeatherController.getInstance().notifyWeatherUpdate(true, "Berlin,Land Berlin,Germany", "2950159");
        WeatherServer.await(() -> WeatherReminderManager.getInstance().isShowing());

        TempSettingActivity unit = Robolectric.buildActivity(TempSettingActivity.class).setup().get();
        // Picks row 1 of the unit dialog, and the wait below expects the clock to switch to
        // Fahrenheit.
        shadowOf((ListView) unit.findViewById(R.id.dialog_choice_list)).performItemClick(1);
        // Finds the clock again as the parent of the launcher's weather view.
        View clock = (View) launcher.findViewById(R.id.weather_view).getParent();
        WeatherServer.await(() -> text(clock, R.id.w_temp).endsWith("\u00b0F"));
    }
}
