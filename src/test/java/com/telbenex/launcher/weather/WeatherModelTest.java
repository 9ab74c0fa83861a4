package com.telbenex.launcher.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.weather.data.WeatherDataSet;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherModelTest {
    private HttpServer server;
    private final ArrayList<String> asked = new ArrayList<String>();
    private volatile int status = 200;

    @Before
    public void startService() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather.api.example/api/forecast", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"forecasts\":[{\"date\":\"2026-12-15\",\"condition\":\"DX\",\"temp\":-2},"
                    + "{\"date\":\"2026-12-14\",\"condition\":\"XY\",\"temp\":7},"
                    + "{\"date\":\"2026-12-16\",\"condition\":\"SUNNY_SKY\",\"temp\":3}],"
                    + "\"sunrise\":\"07:40\",\"sunset\":\"16:30\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopService() {
        server.stop(0);
        System.clearProperty("launcher.server");
    }

    private static class Recorder implements WeatherDataListener {
        WeatherDataSet data;
        int errors;
        int starts;

        @Override
        public void onLoadStart() {
            starts++;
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
            for (int i = 0; i < 250 && data == null && errors == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void chosenCityGetsItsForecastFromTheService() throws Exception {
        Recorder widget = new Recorder();
        WeatherModel model = new WeatherModel(widget);
        model.setAutoRefresh(false);
        model.loadWeather("Berlin", "b-1");
        widget.await();

        assertEquals("city=b-1", asked.get(0));
        assertNotNull(widget.data);
        assertEquals("Berlin", widget.data.city.getName());
        assertEquals(2, widget.data.forecasts.size());
        DailyForecast today = widget.data.forecasts.get("2026-12-14");
        assertEquals(WeatherCondition.XY, today.getCondition());
        assertEquals(45, today.getTemperatureF());
        assertEquals(28, widget.data.forecasts.get("2026-12-15").getTemperatureF());
        assertEquals("Berlin 7\u00b0", model.getSummary());
        assertEquals("Berlin", new WeatherModel().getCity());

        // The same city again is answered from what is known, unless an update is asked for.
        Recorder again = new Recorder();
        WeatherModel second = new WeatherModel(again);
        second.setAutoRefresh(false);
        second.loadWeather("Berlin", "b-1");
        assertNotNull(again.data);
        assertEquals(1, asked.size());
        second.setUpdate(true);
        again.data = null;
        second.loadWeather("Berlin", "b-1");
        again.await();
        assertEquals(2, asked.size());
    }

    @Test
    public void noCityOrNoAnswerIsAnError() throws Exception {
        Recorder widget = new Recorder();
        WeatherModel model = new WeatherModel(widget);
        model.setAutoRefresh(false);
        model.refresh();
        assertEquals(1, widget.errors);
        assertTrue(asked.isEmpty());

        status = 500;
        model.loadWeather("Oslo", "o-1");
        widget.errors = 0;
        widget.await();
        assertEquals(1, widget.errors);
        assertNull(widget.data);

        model.release();
        model.refresh();
        assertEquals(1, widget.errors);
    }
}
