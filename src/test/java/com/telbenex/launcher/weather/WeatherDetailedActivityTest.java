package com.telbenex.launcher.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;
import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.customitem.view.WeatherController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailedActivityTest {
    private HttpServer server;

    @Before
    public void startService() throws Exception {
        server = StubServer.start(0);
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopService() {
        server.stop(0);
        System.clearProperty("launcher.server");
    }

    static String text(WeatherDetailedActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void detailsShowTheDaysSunAirAndHoursOfTheChosenCity() throws Exception {
        Apps.startLauncher();
        WeatherController.getInstance().notifyWeatherUpdate(true, "Paris,Ile-de-France,France", "2988507");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeatherDetailedActivity.class)
                .putExtra("bundle_city", "Paris,Ile-de-France,France");
        WeatherDetailedActivity page = Robolectric.buildActivity(WeatherDetailedActivity.class, open).setup().get();
        LinearLayout days = page.findViewById(R.id.weather_detail_days);
        await(() -> days.getChildCount() > 0);

        assertEquals("Paris", text(page, R.id.weather_detail_city));
        assertEquals("Rain  9\u00b0", text(page, R.id.weather_detail_summary));
        assertEquals("Sunrise 08:38 \u00b7 Sunset 16:55", text(page, R.id.weather_detail_sun));
        assertEquals("Air quality 42 (Good)", text(page, R.id.weather_detail_air));
        assertEquals(5, days.getChildCount());
        String lastDay = ((TextView) ((LinearLayout) days.getChildAt(4)).getChildAt(1)).getText().toString();
        assertTrue(lastDay, lastDay.endsWith("Fog  7\u00b0 / 2\u00b0"));
        assertEquals(6, ((LinearLayout) page.findViewById(R.id.weather_detail_hours)).getChildCount());
    }
}
