/*
 * Holds the clock widget's state for the GL scene: text, weather values, click listeners, a
 * running flag and the 3D parts it builds. Setters only store values. The parts are built lazily
 * in start while the container is empty, and setWeather clears them when day or weather type
 * changes so that the next start rebuilds them. setLabelAndIcon switches to label mode by clearing
 * the weather values, and setWeather switches back by clearing the label; pause only clears the
 * flag.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;

/**
 * The clock widget's 3D scene: time and date, the weather (city, temperature, day or night, icon
 * and kind), or a label with an icon in its place, and the areas that take clicks. It runs its
 * animation between start and pause; the GL engine draws it.
 */
public class AlertClockScene extends ObjectContainer {
    private Typeface typeface;
    private View.OnClickListener calendarClickListener;
    private View.OnClickListener timeClickListener;
    private View.OnClickListener weatherClickListener;
    private View.OnClickListener cityClickListener;
    private View.OnClickListener weatherIconClickListener;
    private String time;
    private String date;
    private String city;
    private String temperature;
    /**
     * Starts as day, so the first setWeather at night clears the children even while they are
     * still empty.
     */
    private boolean day = true;
    private int iconRes;
    private Bitmap icon;
    private WeatherType weatherType;
    private String label;
    private boolean running;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setCalendarClickListener(View.OnClickListener listener) {
        calendarClickListener = listener;
    }

    public void setTimeClickListener(View.OnClickListener listener) {
        timeClickListener = listener;
    }

    public void setWeatherClickListener(View.OnClickListener listener) {
        weatherClickListener = listener;
    }

    public void setCityClickListener(View.OnClickListener listener) {
        cityClickListener = listener;
    }

    public void setWeatherIconClickListener(View.OnClickListener listener) {
        weatherIconClickListener = listener;
    }

    public void setTimeAndDate(String time, String date) {
        this.time = time;
        this.date = date;
    }

    public void setTemperature(int temperature) {
        // Stored with a degree sign added, so 21 becomes 21°.
        this.temperature = temperature + "\u00b0";
    }

    /** Shows the weather; a null icon bitmap leaves the icon to iconRes. */
    public void setWeather(String city, String temperature, boolean day, int iconRes, Bitmap icon,
            WeatherType weatherType) {
        this.city = city;
        this.temperature = temperature;
        // Only a change of day or weather type causes a rebuild; a new city or temperature alone
        // keeps the current parts.
        if (this.day != day || this.weatherType != weatherType) {
            // The parts follow the weather: built again on the next start.
            children().clear();
        }
        this.day = day;
        this.iconRes = iconRes;
        this.icon = icon;
        this.weatherType = weatherType;
        // Clearing the label brings the scene back from label mode to weather mode.
        label = null;
    }

    /** Shows a label (set a city, refresh) with its icon instead of the weather. */
    public void setLabelAndIcon(String city, String label, int iconRes) {
        this.city = city;
        this.label = label;
        this.iconRes = iconRes;
        icon = null;
        temperature = null;
        // The parts are not cleared here, but with weatherType now null the next setWeather with
        // any type rebuilds them.
        weatherType = null;
    }

    /** Starts the scene, building its parts the first time (or after the weather changed). */
    public void start() {
        running = true;
        // Builds only when empty, so repeated starts do not add the same parts twice.
        if (getChildCount() == 0) {
            buildParts();
        }
    }

    /**
     * The scene's parts: the lighthouse (lit by day or night), and by the weather a snowman, or a
     * tree and a turning windmill.
     */
    private void buildParts() {
        LighthouseItem lighthouse = new LighthouseItem();
        lighthouse.setDay(day);
        addChild(lighthouse);
        // Snow gets the snowman; every other type, null included, gets the tree and the windmill.
        if (weatherType == WeatherType.Snow) {
            addChild(new SnowmanItem());
        } else {
            addChild(new SunnyTreeItem());
            WindmillItem windmill = new WindmillItem();
            addChild(windmill);
            windmill.spin(2000);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void pause() {
        running = false;
    }
}
