/*
 * Tests WeatherModel against WeatherServer, covering a full load for a city and what that puts
 * into WeatherDataCenter, cached answers versus forced updates, the error cases, and the static
 * parse that turns the service's JSON into a WeatherDataSet. Recorder stands in for the widget's
 * listener, keeping the last data set and a count of errors; its await returns as soon as either
 * arrives. Singletons are reset before each test, so weather cached by one test never reaches the
 * next.
 */
package com.telbenex.launcher.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.weather.data.WeatherDataSet;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherModelTest {
    @Rule
    public final WeatherServer server = new WeatherServer();

    @Before
    public void freshWeather() {
        Apps.freshSingletons();
    }

    /**
     * Records only what the tests check; onLoadStart is ignored.
     */
    static class Recorder implements WeatherDataListener {
        WeatherDataSet data;
        int errors;

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onWeatherUpdate(WeatherDataSet data) {
            this.data = data;
        }

        @Override
        public void onWeatherError() {
            errors++;
        }

        void await() throws InterruptedException {
            WeatherServer.await(() -> data != null || errors > 0);
        }
    }

    @Test
    public void chosenCityGetsItsWeatherFromTheSuperApi() throws Exception {
        Recorder widget = new Recorder();
        WeatherModel model = new WeatherModel(widget);
        // Auto refresh is off, so no later reload can call the listener again during the test.
        model.setAutoRefresh(false);
        model.loadWeather("Berlin,Land Berlin,Germany", "2950159");
        widget.await();

        WeatherDataSet data = widget.data;
        assertNotNull(data);
        assertEquals("Berlin", data.city.getName());
        assertEquals(4, data.forecasts.size());
        // Today's forecast is looked up by the current date in Berlin's time zone, so the lookup
        // matches the date key of today's entry.
        DailyForecast today = data.forecasts.get(LocalDate.now(ZoneId.of("Europe/Berlin")).toString());
        assertEquals(WeatherCondition.ZX, today.getCondition());
        // -2 °C becomes 28 °F: -2 × 9 / 5 + 32 = 28.4, which is kept as 28.
        assertEquals(-2, today.getTemperatureC());
        assertEquals(28, today.getTemperatureF());
        assertEquals(32, today.getHighTemperatureF());
        assertEquals(-5, today.getLowTemperatureC());
        assertEquals("08:10", data.status.getSunrise());
        assertEquals("15:53", data.status.getSunset());
        assertEquals("61", data.airQuality.aqi);
        assertEquals("Moderate", data.airQuality.grade);
        assertEquals(4, data.hourly.size());
        assertEquals(2, data.reminders.size());
        // The summary joins the city name and today's temperature, followed by a degree sign.
        assertEquals("Berlin -2\u00b0", model.getSummary());
        assertSame(data, WeatherDataCenter.getInstance().getWeather());
        // A model built without a listener reports the city that was just loaded, so the choice
        // outlives the first model.
        assertEquals("Berlin,Land Berlin,Germany", new WeatherModel().getCity());

        // The same city again is answered from what is known, unless an update is asked for.
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        Recorder again = new Recorder();
        WeatherModel second = new WeatherModel(again);
        second.setAutoRefresh(false);
        second.loadWeather("Berlin,Land Berlin,Germany", "2950159");
        // This is compared right after loadWeather, without waiting, so the known data set is
        // handed back synchronously.
        assertEquals(data, again.data);
        again.data = null;
        // setUpdate(true) forces a request, which fails and reports exactly one error.
        second.setUpdate(true);
        second.loadWeather("Berlin,Land Berlin,Germany", "2950159");
        again.await();
        assertEquals(1, again.errors);
    }

    @Test
    public void noCityAnUnknownCityOrNoAnswerIsAnError() throws Exception {
        Recorder widget = new Recorder();
        WeatherModel model = new WeatherModel(widget);
        model.setAutoRefresh(false);
        // With no city chosen, refresh reports the error synchronously.
        model.refresh();
        assertEquals(1, widget.errors);

        widget.errors = 0;
        // An id the server does not know gives an error, no data and an empty WeatherDataCenter.
        model.loadWeather("Atlantis", "999");
        widget.await();
        assertEquals(1, widget.errors);
        assertNull(widget.data);
        assertTrue(WeatherDataCenter.getInstance().isEmpty());

        // After release the model no longer reports to its listener, so the count stays at 1.
        model.release();
        model.refresh();
        assertEquals(1, widget.errors);
    }

    @Test
    public void daysWithoutAKnownConditionAndRemindersWithoutIdOrTextAreLeftOut() {
        // Only the first day survives, because code 500 and a missing wc each drop a day. Sections
        // absent from the JSON leave status and airQuality null.
        WeatherDataSet data = WeatherModel.parse("Oslo", "{\"forecast\":{\"errno\":0,\"data\":["
                + "{\"date\":\"2026-12-14\",\"wc\":[42],\"tn\":-6},{\"date\":\"2026-12-15\",\"wc\":[500],\"tn\":-8},"
                + "{\"date\":\"2026-12-16\",\"tn\":-9}]},"
                + "\"remind\":{\"errno\":0,\"data\":[{\"id\":1,\"type\":1,\"class\":3,\"text\":\"Storm\"},"
                + "{\"id\":2,\"duration\":500,\"text\":\"Ice\"},{\"type\":1,\"text\":\"No id\"},{\"id\":4}]}}");
        assertEquals(1, data.forecasts.size());
        assertNull(data.status);
        assertNull(data.airQuality);
        // The reminder with no id and the one with no text are dropped, leaving the first two. The
        // one with a type and a class becomes a ReminderNotifyData whose kind is its class, 3. The
        // one with only a duration gets type 0.
        assertEquals(2, data.reminders.size());
        ReminderNotifyData alert = (ReminderNotifyData) data.reminders.get(0);
        assertEquals(1, alert.getNotificationId());
        assertEquals(3, alert.getKind());
        assertEquals(0, data.reminders.get(1).type);
        assertEquals(500, data.reminders.get(1).getDuration());

        // parse returns null when no day is left, when errno is non-zero, and when the text is not
        // JSON.
        assertNull(WeatherModel.parse("Oslo", "{\"forecast\":{\"errno\":0,\"data\":[{\"date\":\"2026-12-15\",\"wc\":[500],\"tn\":-8}]}}"));
        assertNull(WeatherModel.parse("Oslo", "{\"forecast\":{\"errno\":1}}"));
        assertNull(WeatherModel.parse("Oslo", "not json"));
    }
}
