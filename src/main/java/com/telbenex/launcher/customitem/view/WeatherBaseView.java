package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cmcm.gl.widget.GLImageView;
import com.cmcm.gl.widget.GLLinearLayout;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.WeatherDataListener;
import com.telbenex.launcher.weather.WeatherModel;
import com.telbenex.launcher.weather.data.WeatherDataSet;
import com.launcher.Halloween.phone.os.R;

import java.util.Collections;

/**
 * Base of the clock's weather: today's icon and temperature (in the unit the settings keep) of
 * the chosen city, loaded by the weather model when the view is shown; with no city or no
 * answer it shows the "no weather" icon.
 */
public abstract class WeatherBaseView extends GLLinearLayout implements WeatherDataListener {
    protected WeatherDataSet weatherData;
    protected GLImageView weatherIcon;
    protected TextView temperatureView;
    protected final WeatherModel weatherLoader = new WeatherModel(this);

    public WeatherBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeatherBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherBaseView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        weatherIcon = findViewById(R.id.w_icon);
        temperatureView = findViewById(R.id.w_temp);
        updateIcon();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        weatherLoader.setAutoRefresh(true);
        weatherLoader.startLoad();
    }

    @Override
    protected void onDetachedFromWindow() {
        weatherLoader.setAutoRefresh(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLoadStart() {
        onLoadingStarted();
    }

    @Override
    public void onWeatherUpdate(WeatherDataSet data) {
        onWeatherLoaded(data);
    }

    @Override
    public void onWeatherError() {
        onLoadingFailed();
    }

    public void onLoadingStarted() {
    }

    public void onWeatherLoaded(WeatherDataSet ds) {
        showWeather(ds);
    }

    public void onLoadingFailed() {
    }

    /** Shows today's temperature of the data. */
    public void showWeather(WeatherDataSet ds) {
        weatherData = ds;
        DailyForecast today = today(ds);
        if (temperatureView != null) {
            temperatureView.setText(today == null ? "" : (LauncherSettings.getInstance().isTemperatureF()
                    ? today.getTemperatureF() + "\u00b0F" : today.getTemperatureC() + "\u00b0"));
        }
    }

    public void reloadWeather() {
        weatherLoader.requestWeather(true);
    }

    public void refreshWeather() {
    }

    public void setLoading(boolean toHideItem) {
    }

    /** Today's icon, or the "no weather" one without data. */
    public void updateIcon() {
        if (weatherIcon != null) {
            weatherIcon.setImageResource(getIconResource(weatherData, false));
        }
    }

    private static DailyForecast today(WeatherDataSet ds) {
        return ds == null || ds.forecasts.isEmpty() ? null : ds.forecasts.get(Collections.min(ds.forecasts.keySet()));
    }

    protected Bitmap getIconBitmap(WeatherDataSet ds, boolean shadow) {
        DailyForecast today = today(ds);
        return today == null ? null : today.getBitmap(false, true);
    }

    protected int getIconResource(WeatherDataSet ds, boolean shadow) {
        DailyForecast today = today(ds);
        return today == null ? R.drawable.ic_weatehr_na : today.getIconRes(false, true);
    }
}
