/*
 * Builds a details screen from one WeatherDataSet: header texts, an hour strip and a day list, all
 * filled in by show(). onCreate picks the source: the answer held in WeatherDataCenter when the
 * intent asks for it and one exists, otherwise a WeatherModel load whose listener sets the summary
 * line while loading or on failure and calls show on success. The model's auto refresh is turned
 * off, and its release in onDestroy drops the listener so a late answer doesn't touch the views.
 */
package com.telbenex.launcher.weather;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.theme.weathericons.WeatherIconResolver;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.data.WeatherDataSet;

/**
 * The weather details page of the chosen city (the "bundle_city" extra names it until the answer
 * comes): today in a line, sunrise and sunset, the air quality, the next hours and the forecast
 * days (WeatherIconResolver: each day's date, icon, condition, high and low), in the unit set. The
 * service is asked again, unless "load_from_cache" asks for the answer already kept.
 */
public class WeatherDetailedActivity extends Activity {
    private WeatherModel model;
    private TextView city;
    private TextView summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_detailed_activity);
        city = (TextView) findViewById(R.id.weather_detail_city);
        summary = (TextView) findViewById(R.id.weather_detail_summary);
        Bundle extras = getIntent().getExtras();
        // Extras may be absent, and the city header then starts blank.
        String name = extras == null ? null : extras.getString("bundle_city");
        // Only the part before the first comma is shown until the answer replaces it: "Paris,
        // France" shows as "Paris".
        city.setText(name == null ? "" : name.split(",")[0]);
        model = new WeatherModel(new WeatherDataListener() {
            @Override
            public void onLoadStart() {
                summary.setText(R.string.weather_detail_loading);
            }

            @Override
            public void onWeatherUpdate(WeatherDataSet data) {
                show(data);
            }

            @Override
            public void onWeatherError() {
                summary.setText(R.string.weather_detail_unavailable);
            }
        });
        // Turned off before any refresh, so refresh doesn't schedule the hourly reload for this
        // screen.
        model.setAutoRefresh(false);
        WeatherDataCenter center = WeatherDataCenter.getInstance();
        // The cache is used only when asked for and not empty; otherwise refresh fetches, and show
        // runs later through onWeatherUpdate.
        if (extras != null && extras.getBoolean("load_from_cache") && !center.isEmpty()) {
            show(center.getWeather());
        } else {
            model.refresh();
        }
    }

    /**
     * Rebuilds every section from data; both containers are cleared first, so a second call (a
     * cached answer, then a fresh one from another model's load) doesn't stack rows.
     */
    private void show(WeatherDataSet data) {
        city.setText(data.city.getName());
        WeatherIconResolver days = new WeatherIconResolver(this, data);
        summary.setText(days.getDayText(0) + "  " + days.getTodayHighTemp());
        TextView sun = (TextView) findViewById(R.id.weather_detail_sun);
        // The sun and air lines stay blank when the answer lacks those sections.
        sun.setText(data.status == null ? "" : getString(R.string.weather_detail_sun, data.status.getSunrise(),
                data.status.getSunset()));
        TextView air = (TextView) findViewById(R.id.weather_detail_air);
        air.setText(data.airQuality == null ? "" : getString(R.string.weather_detail_air, data.airQuality.aqi,
                data.airQuality.grade));

        // The unit is read once per show, so a settings change appears on the next show.
        boolean fahrenheit = LauncherSettings.getInstance().isTemperatureF();
        LinearLayout hours = (LinearLayout) findViewById(R.id.weather_detail_hours);
        hours.removeAllViews();
        // One column per hourly entry: the entry's getDate with ":00" appended, its icon, and the
        // temperature in the chosen unit with a degree sign.
        for (DailyForecast hour : data.hourly) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.setPadding(0, 0, dp(16), 0);
            column.addView(text(hour.getDate() + ":00", 13));
            column.addView(icon(hour.getIconRes(false, true)));
            column.addView(text((fahrenheit ? hour.getTemperatureF() : hour.getTemperatureC()) + "\u00b0", 13));
            hours.addView(column);
        }

        LinearLayout list = (LinearLayout) findViewById(R.id.weather_detail_days);
        list.removeAllViews();
        // The resolver keeps the first six days.
        int count = Math.min(6, days.getForecastCount());
        for (int day = 0; day < count; day++) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(icon(days.getDayIconResource(day)));
            // The pattern gives text such as "Mon 3 Jun", followed by the condition text and the
            // high / low pair as the resolver formats them.
            row.addView(text(DateFormat.format("EEE d MMM", days.getDate(day)) + "  " + days.getDayText(day) + "  "
                    + days.getDayHigh(day) + " / " + days.getDayLow(day), 15));
            list.addView(row);
        }
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sp);
        // Opaque white, whatever the theme.
        view.setTextColor(0xFFFFFFFF);
        return view;
    }

    private ImageView icon(int res) {
        ImageView view = new ImageView(this);
        view.setImageResource(res);
        // Icons are a fixed 32dp square, whatever the drawable's own size.
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(32), dp(32)));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density, rounded: 16dp at density 2.625 is 42px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDestroy() {
        // Released before super, so an answer still on its way can't reach the listener after the
        // views are gone.
        model.release();
        super.onDestroy();
    }
}
