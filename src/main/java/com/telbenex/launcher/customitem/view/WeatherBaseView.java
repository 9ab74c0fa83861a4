/*
 * Shows today's weather on the clock and gives subclasses hooks around loading. When the view is
 * attached it turns on its WeatherModel's auto refresh and asks for a load, and when it is
 * detached it turns auto refresh off. The model's callbacks then pass through onLoadingStarted,
 * onWeatherLoaded and onLoadingFailed to the overridable onWeatherLoading, showWeather and
 * showPlaceholder. showWeather keeps the data set in weatherData, which the icon, the day/night
 * choice and the temperature refresh all read afterwards.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cmcm.gl.widget.GLImageView;
import com.cmcm.gl.widget.GLLinearLayout;
import com.telbenex.launcher.menu.setting.PreferenceListener;
import com.telbenex.launcher.theme.weathericons.WeatherIconResolver;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.WeatherDataListener;
import com.telbenex.launcher.weather.WeatherModel;
import com.telbenex.launcher.weather.data.WeatherDataSet;
import com.launcher.Halloween.phone.os.R;

import java.util.Collections;

/**
 * Base of the clock's weather: today's icon and temperature (in the unit the settings keep) of
 * the chosen city, loaded by the weather model when the view is shown; with no city or no
 * answer it shows the "no weather" icon. The upgraded clock's weather (WeatherUpgradeView) binds
 * the answer (bindWeather: today's forecast, the unit, its icons by day or night), names today's
 * icon todayIcon, the line under it statusText and the model weatherModel, and is told of a
 * failed load as showPlaceholder and of a new temperature unit through PreferenceNotifier.
 */
public abstract class WeatherBaseView extends GLLinearLayout implements WeatherDataListener, PreferenceListener {
    protected WeatherDataSet weatherData;
    protected GLImageView weatherIcon;
    protected TextView temperatureView;
    /**
     * The model is given this view as its listener, so its results come back through onLoadStart,
     * onWeatherUpdate and onWeatherError.
     */
    protected final WeatherModel weatherLoader = new WeatherModel(this);
    /**
     * Starts as the same object as weatherLoader; the methods here use only weatherLoader.
     */
    protected WeatherModel weatherModel = weatherLoader;
    protected GLImageView todayIcon;
    protected TextView statusText;
    protected DailyForecast todayForecast;
    protected boolean isFahrenheit;
    protected WeatherIconResolver unitChecker;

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
        // The aliases point at the views found just above, so they stay null until inflation has
        // finished.
        todayIcon = weatherIcon;
        statusText = temperatureView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach turns auto refresh on and asks for a load; detaching, below, turns auto
        // refresh off again.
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
        onWeatherLoading();
    }

    public void onWeatherLoading() {
    }

    public void onWeatherLoaded(WeatherDataSet ds) {
        showWeather(ds);
    }

    public void onLoadingFailed() {
        showPlaceholder();
    }

    /** No weather to show (no city, or no answer). */
    public void showPlaceholder() {
    }

    /** Binds the answer: today's forecast and temperature, and the unit it is shown in. */
    public void bindWeather(WeatherDataSet ds) {
        // showWeather runs first, so weatherData is already set; the unit flag then comes from the
        // resolver, while the text just shown took its unit from LauncherSettings.
        showWeather(ds);
        unitChecker = new WeatherIconResolver(getContext(), ds);
        todayForecast = today(ds);
        isFahrenheit = unitChecker.isFahrenheit();
    }

    /** The temperature unit changed: today's temperature is shown again in it. */
    @Override
    public void refreshTemperature() {
        // There is nothing to redraw before the first data arrives.
        if (weatherData != null) {
            showWeather(weatherData);
        }
    }

    public void refreshTitle() {
    }

    public void openWeatherDetail(boolean reset) {
    }

    /** Joins the weather's model, controller and reminders (WeatherUpgradeView). */
    public void registerListeners() {
    }

    public String getCity() {
        return weatherLoader.getCity();
    }

    /** A text over the wallpaper: in its colour for text. */
    protected void applyTextStyle(TextView text) {
        text.setTextColor(WallpaperHelper.primaryColor);
    }

    /** With a forecast shown, its icon is darkened over a bright wallpaper rather than faded. */
    protected boolean needsColorFilter(DailyForecast forecast) {
        // True for any forecast, false only for null.
        return forecast != null;
    }

    /** Moves the colours' brightness by the share given (-0.05: 5% darker). */
    protected ColorFilter createColorFilter(float brightness) {
        // The shift is added to red, green and blue in the 4x5 matrix while alpha keeps its value:
        // -0.05 gives -12.75 on each 0-255 channel.
        float shift = brightness * 255f;
        return new ColorMatrixColorFilter(new float[] {1, 0, 0, 0, shift, 0, 1, 0, 0, shift, 0, 0, 1, 0, shift,
                0, 0, 0, 1, 0});
    }

    protected Bitmap getIconBitmap(DailyForecast forecast, boolean large) {
        return forecast == null ? null : forecast.getBitmap(large, isDay());
    }

    protected int getIconResource(DailyForecast forecast, boolean large) {
        return forecast == null ? R.drawable.ic_weatehr_na : forecast.getIconRes(large, isDay());
    }

    private boolean isDay() {
        // With no data, or data without a status, the day icons are used.
        return weatherData == null || weatherData.status == null || weatherData.status.isDay();
    }

    /** Shows today's temperature of the data. */
    public void showWeather(WeatherDataSet ds) {
        weatherData = ds;
        DailyForecast today = today(ds);
        if (temperatureView != null) {
            // The unit follows LauncherSettings at the time of the call: a forecast with 21 °C
            // shows "21°", and one with 70 °F shows "70°F" when Fahrenheit is set; with no
            // forecast the text is cleared.
            temperatureView.setText(today == null ? "" : (LauncherSettings.getInstance().isTemperatureF()
                    ? today.getTemperatureF() + "\u00b0F" : today.getTemperatureC() + "\u00b0"));
        }
    }

    public void reloadWeather() {
        weatherLoader.requestWeather(true);
    }

    public void refreshWeather() {
    }

    /** The weather controller's word that a city was chosen: the weather is asked again. */
    public void setLoading(boolean toHideItem) {
        // true starts a fresh load; false asks the model again with requestWeather(true), the same
        // call that reloadWeather makes.
        if (toHideItem) {
            weatherLoader.startLoad();
        } else {
            weatherLoader.requestWeather(true);
        }
    }

    /** Today's icon, or the "no weather" one without data. */
    public void updateIcon() {
        if (weatherIcon != null) {
            // Goes through the WeatherDataSet overload, so with no data it shows ic_weatehr_na.
            weatherIcon.setImageResource(getIconResource(weatherData, false));
        }
    }

    private static DailyForecast today(WeatherDataSet ds) {
        // The smallest key of forecasts is taken as today; a null set or an empty map gives null,
        // which callers turn into blank text or the "no weather" icon.
        return ds == null || ds.forecasts.isEmpty() ? null : ds.forecasts.get(Collections.min(ds.forecasts.keySet()));
    }

    protected Bitmap getIconBitmap(WeatherDataSet ds, boolean shadow) {
        DailyForecast today = today(ds);
        // Always the small bitmap, with day or night taken from the set's own status and day as
        // the default.
        return today == null ? null : today.getBitmap(false, ds.status == null || ds.status.isDay());
    }

    protected int getIconResource(WeatherDataSet ds, boolean shadow) {
        DailyForecast today = today(ds);
        return today == null ? R.drawable.ic_weatehr_na : today.getIconRes(false, ds.status == null || ds.status.isDay());
    }
}
