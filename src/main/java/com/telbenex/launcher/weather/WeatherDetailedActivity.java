package com.telbenex.launcher.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * The weather details page: the city of the "bundle_city" extra and the latest forecast of the
 * chosen city.
 */
public class WeatherDetailedActivity extends Activity {
    private WeatherModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_detailed_activity);
        final TextView city = (TextView) findViewById(R.id.weather_detail_city);
        final TextView summary = (TextView) findViewById(R.id.weather_detail_summary);
        Bundle extras = getIntent().getExtras();
        String name = extras == null ? null : extras.getString("bundle_city");
        city.setText(name == null ? "" : name);
        model = new WeatherModel(new WeatherDataListener() {
            @Override
            public void onLoadStart() {
                summary.setText(R.string.weather_detail_loading);
            }

            @Override
            public void onWeatherUpdate(com.telbenex.launcher.weather.data.WeatherDataSet data) {
                city.setText(data.city.getName());
                summary.setText(model.getSummary());
            }

            @Override
            public void onWeatherError() {
                summary.setText(R.string.weather_detail_unavailable);
            }
        });
        model.setAutoRefresh(false);
        model.refresh();
    }

    @Override
    protected void onDestroy() {
        model.release();
        super.onDestroy();
    }
}
