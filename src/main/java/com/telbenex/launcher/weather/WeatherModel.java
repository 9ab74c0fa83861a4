package com.telbenex.launcher.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.weather.data.WeatherDataSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Loads the weather of the chosen city from the weather service and hands it to its listener on
 * the main thread. The city is kept in the "weather_city" preferences, so every model shows the
 * same one; the last answer is kept for the process. The service's address is the system property
 * "launcher.server" (ServerUrls; default https://weather.api.example).
 */
public class WeatherModel {
    static final long AUTO_REFRESH_MS = 60 * 60 * 1000L;

    private static WeatherDataSet lastData;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeatherDataListener listener;
    private boolean autoRefresh = true;
    private boolean update;
    private volatile boolean released;

    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public WeatherModel() {
        this(null);
    }

    public WeatherModel(WeatherDataListener listener) {
        this.listener = listener;
    }

    private static SharedPreferences prefs() {
        return LauncherApplication.getAppContext().getSharedPreferences("weather_city", Context.MODE_PRIVATE);
    }

    public String getCity() {
        return prefs().getString("city", "");
    }

    public String getSummary() {
        WeatherDataSet data = lastData;
        if (data == null || data.forecasts.isEmpty()) {
            return "";
        }
        String today = java.util.Collections.min(data.forecasts.keySet());
        return data.city.getName() + " " + data.forecasts.get(today).getTemperatureC() + "\u00b0";
    }

    /**
     * With update set, the next load asks the service even when the city's answer is known.
     */
    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        handler.removeCallbacks(autoRefreshTask);
        if (autoRefresh && !released) {
            handler.postDelayed(autoRefreshTask, AUTO_REFRESH_MS);
        }
    }

    /**
     * Chooses the city (name and service id) and loads its weather.
     */
    public void loadWeather(String city, String cityId) {
        boolean sameCity = TextUtils.equals(city, getCity())
                && TextUtils.equals(cityId, prefs().getString("city_id", ""));
        prefs().edit().putString("city", city).putString("city_id", cityId).apply();
        if (!update && sameCity && lastData != null) {
            deliver(lastData);
            return;
        }
        refresh();
    }

    public void refresh() {
        if (released) {
            return;
        }
        final String city = getCity();
        final String cityId = prefs().getString("city_id", "");
        if (listener != null) {
            listener.onLoadStart();
        }
        if (TextUtils.isEmpty(city)) {
            deliver(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherDataSet data = null;
                try {
                    data = parse(city, fetch(cityId.isEmpty() ? city : cityId));
                } catch (Exception e) {
                    data = null;
                }
                if (data != null) {
                    lastData = data;
                }
                final WeatherDataSet result = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }, "weather-load").start();
        if (autoRefresh) {
            setAutoRefresh(true);
        }
    }

    private void deliver(WeatherDataSet data) {
        if (released || listener == null) {
            return;
        }
        if (data == null) {
            listener.onWeatherError();
        } else {
            listener.onWeatherUpdate(data);
        }
    }

    /** Asks the service again; update asks past the answer kept for the same city. */
    public void requestWeather(boolean update) {
        setUpdate(update);
        refresh();
    }

    /** Shows the chosen city's weather: the answer kept for it, else the service's. */
    public void startLoad() {
        loadWeather(getCity(), prefs().getString("city_id", ""));
    }

    public void release() {
        released = true;
        handler.removeCallbacks(autoRefreshTask);
        listener = null;
    }

    private static String fetch(String cityId) throws Exception {
        URL url = new URL(ServerUrls.of("https://weather.api.example/api/forecast?city=")
                + URLEncoder.encode(cityId, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * {"forecasts":[{"date":"2026-12-14","condition":"XY","temp":7},...],
     *  "sunrise":"07:40","sunset":"16:30"}; an unknown condition code leaves the day out.
     */
    static WeatherDataSet parse(String city, String json) throws Exception {
        JSONObject root = new JSONObject(json);
        WeatherDataSet data = new WeatherDataSet(city);
        JSONArray days = root.getJSONArray("forecasts");
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            WeatherCondition condition;
            try {
                condition = WeatherCondition.valueOf(day.getString("condition"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            data.forecasts.put(day.getString("date"), new DailyForecast(condition, day.getInt("temp")));
        }
        if (root.has("sunrise") && root.has("sunset")) {
            data.sunTime = new SunTime(millisOfDay(root.getString("sunrise")), millisOfDay(root.getString("sunset")));
        }
        return data;
    }

    private static long millisOfDay(String hhmm) {
        String[] parts = hhmm.split(":");
        return (Integer.parseInt(parts[0]) * 60L + Integer.parseInt(parts[1])) * 60000L;
    }
}
