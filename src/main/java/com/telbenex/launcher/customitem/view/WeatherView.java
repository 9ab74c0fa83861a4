/*
 * Weather widget view that registers with WeatherController while attached and switches between a
 * spinning refresh icon and the weather content. setLoading marks a load as pending and starts it
 * through weatherLoader. onLoadingStarted shows the spinner only when that flag is set, and
 * success or failure hides it and clears the flag, with a toast on failure. The icon is redrawn
 * after each shown result: tinted in dark wallpaper mode, shadowed otherwise.
 */
package com.telbenex.launcher.customitem.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLImageView;
import com.telbenex.launcher.wallpaper2.ShadowDrawer;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.telbenex.launcher.weather.data.WeatherDataSet;
import com.launcher.Halloween.phone.os.R;

public class WeatherView extends WeatherBaseView implements View.OnClickListener,
        WeatherListener {

    /**
     * Doubles as the loading spinner: it is visible and rotating only while loading, and gone once
     * the content shows.
     */
    private GLImageView refreshButton;
    private View contentView;
    /**
     * True from setLoading until hideLoading. It gates both the spinner and the failure toast, so
     * a failure of a load not started through setLoading shows nothing.
     */
    private boolean loading;
    private Animation loadingAnimation;


    public WeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshButton = (GLImageView) findViewById(R.id.w_refresh);
        contentView = findViewById(R.id.w_show);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration follows attachment; detaching the last such view also resets
        // WeatherController's singleton through removeListener.
        WeatherController.getInstance().addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        WeatherController.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.w_refresh:
                // A manual refresh goes straight to weatherLoader without setting loading itself.
                weatherLoader.requestWeather(false);
                break;

            default:
                break;
        }
    }

    private void showLoading() {
        if (!loading) {
            return;
        }
        // The rotation animation is loaded once and reused; the linear interpolator keeps the spin
        // at a constant speed.
        if (loadingAnimation == null) {
            loadingAnimation = (Animation) AnimationUtils.loadAnimation(
                    getContext(), R.anim.weather_loading);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
        }
        contentView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.startAnimation(loadingAnimation);
    }

    private void hideLoading() {
        refreshButton.clearAnimation();
        refreshButton.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loading = false;
    }



    @Override
    @SuppressLint("SimpleDateFormat")
    public void showWeather(WeatherDataSet ds) {
        // Any shown result, even one not awaited, clears the loading state before the base class
        // draws it.
        hideLoading();
        super.showWeather(ds);
        updateIcon();
    }

    private void showLoadFailed() {
        // Only a failure during a pending load is reported; otherwise the view is left unchanged.
        if (loading) {
            hideLoading();
            Toast.makeText(getContext(), 
                    getContext().getResources().getString(R.string.get_weather_fail), 
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadingStarted() {
        showLoading();
    }

    @Override
    public void onWeatherLoaded(WeatherDataSet ds) {
        showWeather(ds);
    }

    @Override
    public void onLoadingFailed() {
        showLoadFailed();
    }

    @Override
    public void refreshWeather() {
        super.reloadWeather();
    }

    @Override
    public void updateIcon() {
        // The base icon update runs first, then this view replaces the image with its own
        // rendering when weatherData is present.
        super.updateIcon();

        if (weatherData != null) {
            if (WallpaperHelper.darkMode) {
                // Dark mode: tint the icon instead of drawing a shadow
                Bitmap shadowBitmap = getIconBitmap(weatherData, true);
                if (shadowBitmap != null) {
                    weatherIcon.setImageBitmap(shadowBitmap);
                } else {
                    weatherIcon.setImageResource(getIconResource(weatherData, true));
                }

                weatherIcon.setColorFilter(
                        WallpaperHelper.quaternaryColor,
                        PorterDuff.Mode.MULTIPLY);
            } else {
                // The dark-mode tint is cleared here because the same icon view is reused when the
                // wallpaper mode changes.
                weatherIcon.clearColorFilter();
                Bitmap shadowBitmap = getIconBitmap(weatherData, true);
                if (shadowBitmap != null) {
                    ShadowDrawer.setShadowBitmap(weatherIcon, shadowBitmap, getResources().getColor(R.color.quater_black_shadow));
                } else {
                    ShadowDrawer.setShadowResource(weatherIcon, getIconResource(weatherData, true), getResources().getColor(R.color.quater_black_shadow));
                }
            }
        }
    }

    @Override
    public void setLoading(boolean toHideItem) {
        // The flag is set before the load starts, so an onLoadingStarted callback shows the
        // spinner; toHideItem true calls startLoad, false calls requestWeather(true).
        loading = true;
        if (toHideItem) {
            weatherLoader.startLoad();
        } else {
            weatherLoader.requestWeather(true);
        }
    }
}
