/*
 * Each model owns a main-thread Handler, a listener and an auto-refresh timer, while the chosen
 * city, the latest answer and the request counter are shared by all models. loadWeather stores the
 * city and either replays the held answer or calls refresh. refresh starts a background thread
 * that fetches and parses, then posts back to the main thread, where only the newest request's
 * answer is stored in WeatherDataCenter and handed to every live model that has a listener.
 * release stops a model's timer and its callbacks.
 */
package com.telbenex.launcher.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.weather.data.WeatherDataSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Loads the weather of the chosen city from the weather service's super api (WeatherApiUtils: its
 * forecast, sun phase, air quality and hourly sections, and the reminders that come with them) and
 * hands it to its listener on the main thread. The city (its name and the id the service knows it
 * by) is kept in the "weather_city" preferences, so every model shows the same one; the latest
 * answer is kept in WeatherDataCenter and goes to every model's listener. The service's address is
 * the system property "launcher.server" (ServerUrls; default https://weather.api.example).
 */
public class WeatherModel {
    /**
     * One hour in ms: 60 * 60 * 1000 = 3,600,000.
     */
    static final long AUTO_REFRESH_MS = 60 * 60 * 1000L;

    /** The models whose listeners show the weather, told of each new answer. */
    private static final Set<WeatherModel> shown = Collections.newSetFromMap(new WeakHashMap<WeatherModel, Boolean>());
    /** The latest request (a city chosen asks twice: the controller's model and the widget's). */
    private static int asked;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeatherDataListener listener;
    private boolean autoRefresh = true;
    /**
     * Once set it stays set until setUpdate(false); loadWeather doesn't clear it.
     */
    private boolean update;
    /**
     * Once true, refresh, setAutoRefresh and deliver do nothing, and nothing sets it back to
     * false.
     */
    private volatile boolean released;

    /**
     * Runs refresh, which schedules this task again while autoRefresh holds, giving one load per
     * hour.
     */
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
        // Only models with a listener join shown; a model without one can still fetch and store
        // into WeatherDataCenter but tells nobody itself.
        if (listener != null) {
            shown.add(this);
        }
    }

    private static SharedPreferences prefs() {
        return LauncherApplication.getAppContext().getSharedPreferences("weather_city", Context.MODE_PRIVATE);
    }

    public String getCity() {
        return prefs().getString("city", "");
    }

    /** The weather kept: the latest answer for the chosen city. */
    public WeatherDataCenter getData() {
        return WeatherDataCenter.getInstance();
    }

    public String getSummary() {
        WeatherDataSet data = WeatherDataCenter.getInstance().getWeather();
        return data == null ? "" : data.summary.getText();
    }

    /**
     * With update set, the next load asks the service even when the city's answer is known.
     */
    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        // Any pending run is cancelled first, so repeated calls never stack timers, and the next
        // run is a full hour after the latest call.
        handler.removeCallbacks(autoRefreshTask);
        if (autoRefresh && !released) {
            handler.postDelayed(autoRefreshTask, AUTO_REFRESH_MS);
        }
    }

    /**
     * Chooses the city (name and service id) and loads its weather; another city's answer is
     * dropped first.
     */
    public void loadWeather(String city, String cityId) {
        // The city counts as the same only when both name and id match what is stored;
        // TextUtils.equals treats two nulls as equal.
        boolean sameCity = TextUtils.equals(city, getCity())
                && TextUtils.equals(cityId, prefs().getString("city_id", ""));
        // Stored before any load, because refresh reads the city back from the preferences, not
        // from these arguments.
        prefs().edit().putString("city", city).putString("city_id", cityId).apply();
        WeatherDataCenter center = WeatherDataCenter.getInstance();
        // A different city clears the held answer through setWeather(null), which also empties the
        // reminder configs' lists.
        if (!sameCity && center.getWeather() != null) {
            center.setWeather(null);
        }
        // Replays the held answer to this model's listener only, with no onLoadStart and no fetch;
        // update forces the fetch.
        if (!update && sameCity && !center.isEmpty()) {
            deliver(center.getWeather());
            return;
        }
        refresh();
    }

    /** Asks the service again; update asks past the answer kept for the same city. */
    public void requestWeather(boolean update) {
        // The flag stays set for later loadWeather calls too.
        setUpdate(update);
        refresh();
    }

    /** Shows the chosen city's weather: the answer kept for it, else the service's. */
    public void startLoad() {
        loadWeather(getCity(), prefs().getString("city_id", ""));
    }

    public void refresh() {
        if (released) {
            return;
        }
        final String city = getCity();
        final String cityId = prefs().getString("city_id", "");
        // onLoadStart comes before the city check, so a missing city gives onLoadStart followed at
        // once by onWeatherError.
        if (listener != null) {
            listener.onLoadStart();
        }
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(cityId)) {
            deliver(null);
            return;
        }
        // For example, a first refresh takes ask 1 and a second takes 2; if the first answer lands
        // afterwards, 1 != 2 and it is dropped with no callback at all.
        final int ask = ++asked;
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherDataSet data = null;
                // Any exception from the fetch or the parse becomes a null result, which is
                // reported as an error just like a parse that finds no forecast.
                try {
                    data = parse(city, fetch(cityId));
                } catch (Exception e) {
                    data = null;
                }
                final WeatherDataSet result = data;
                // Posted to the main looper, so the listeners and WeatherDataCenter are only
                // touched on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest request's answer is shown: an earlier one's, coming after
                        // it, would show its alerts again.
                        if (ask != asked) {
                            return;
                        }
                        // An error goes only to the model that asked, and the held answer is left
                        // as it was.
                        if (result == null) {
                            deliver(null);
                            return;
                        }
                        // Stored before delivering, so a listener reading WeatherDataCenter in its
                        // callback sees the new answer; this also hands the answer's reminders to
                        // the reminder configs.
                        WeatherDataCenter.getInstance().setWeather(result);
                        // Iterates over a copy of the weak set, since a listener's callback may
                        // release a model and change the set during the loop.
                        for (WeatherModel model : new ArrayList<WeatherModel>(shown)) {
                            model.deliver(result);
                        }
                    }
                });
            }
        }, "weather-load").start();
        // Rescheduled on each refresh, so a manual refresh pushes the next automatic one a full
        // hour out.
        if (autoRefresh) {
            setAutoRefresh(true);
        }
    }

    private void deliver(WeatherDataSet data) {
        // Results for a released model or one without a listener are dropped without a callback.
        if (released || listener == null) {
            return;
        }
        if (data == null) {
            listener.onWeatherError();
        } else {
            listener.onWeatherUpdate(data);
        }
    }

    public void release() {
        released = true;
        // The timer is cancelled, but a load already running still posts; its answer is still
        // stored in WeatherDataCenter and given to the other models, while deliver ignores it
        // here.
        handler.removeCallbacks(autoRefreshTask);
        listener = null;
        shown.remove(this);
    }

    private static String fetch(String cityId) throws Exception {
        // The city id is URL-encoded as the single cid query parameter; anything thrown here ends
        // up in the load thread's catch.
        return HttpUtils.get(ServerUrls.of(WeatherApiUtils.getSuperApiUrl()) + "?cid=" + URLEncoder.encode(cityId, "UTF-8"));
    }

    /**
     * The super api's answer as WeatherApiUtils reads it; null without a forecast. A day whose
     * weather code names no condition is left out.
     */
    static WeatherDataSet parse(String city, String answer) {
        JSONObject json = WeatherApiUtils.toJsonObject(answer);
        java.util.HashMap days = WeatherApiUtils.parseForecastMap(json);
        if (days == null) {
            return null;
        }
        WeatherDataSet data = new WeatherDataSet(city);
        // Days are keyed by date in data.forecasts, so two days with the same date leave whichever
        // comes last from the map's unordered values.
        for (Object day : days.values()) {
            DailyForecast forecast = (DailyForecast) day;
            if (forecast.getCondition() != null) {
                data.forecasts.put(forecast.getDate(), forecast);
            }
        }
        // An answer whose days all lack a condition counts as having no forecast at all.
        if (data.forecasts.isEmpty()) {
            return null;
        }
        data.status = WeatherApiUtils.parseSunPhase(json);
        data.airQuality = WeatherApiUtils.parseAirQuality(json);
        List hours = WeatherApiUtils.parseHourlyForecast(json);
        // The hourly section is optional; a null list leaves data.hourly as the constructor made
        // it.
        if (hours != null) {
            data.hourly.addAll(hours);
        }
        data.reminders.addAll(parseReminders(json));
        return data;
    }

    /**
     * The answer's "remind" section ({"errno":0,"data":[{"id","type","text",...}]}): type 0 a
     * reminder shown over the widget for "duration" ms, type 1 an alert for the notification bar
     * (and over the widget) with its report "class". An item without id or text is left out.
     */
    private static ArrayList<ReminderData> parseReminders(JSONObject json) {
        ArrayList<ReminderData> reminders = new ArrayList<ReminderData>();
        JSONObject remind = json.optJSONObject("remind");
        // errno must be present and 0: a missing errno reads as -1 and skips the whole section.
        JSONArray items = remind == null || remind.optInt("errno", -1) != 0 ? null : remind.optJSONArray("data");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // isNull is true both for an absent key and for JSON null; a missing duration or class
            // reads as 0 through the opt defaults.
            if (item == null || item.isNull("id") || item.isNull("text")) {
                continue;
            }
            // Any type other than 1, including a missing type (optInt gives 0), becomes a plain
            // reminder.
            if (item.optInt("type") == 1) {
                reminders.add(new ReminderNotifyData(item.optInt("id"), item.optInt("class"), item.optLong("duration"),
                        item.optString("text")));
            } else {
                reminders.add(new ReminderData(0, item.optInt("id"), item.optLong("duration"), item.optString("text")));
            }
        }
        return reminders;
    }
}
