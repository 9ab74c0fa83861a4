/*
 * Extends the base clock with a weather view. After inflation, bindViews wires the weather view to
 * this clock and to its city title, then lets the base bind the time and date. On each attach,
 * after the base registers its receivers, the weather view registers its listeners and is handed
 * to the launcher when there is one.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.widget.GLTextView;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

/**
 * The upgraded clock widget (clock_upgrade_view): the time and date, the city, and today's and
 * tomorrow's weather (WeatherUpgradeView), whose reminders show over this clock's cell. The
 * weather joins its listeners while the clock is shown and is the launcher's weather view.
 */
public class ClockUpgradeView extends ClockBaseView {
    private WeatherUpgradeView weatherView;

    public ClockUpgradeView(Context context) {
        super(context);
    }

    public ClockUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockUpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void bindViews() {
        // The weather view is bound before super.bindViews, so it is ready when the base's
        // onRefresh runs.
        weatherView = (WeatherUpgradeView) findViewById(R.id.weather_view);
        weatherView.setClockView(this);
        weatherView.setTitle((GLTextView) findViewById(R.id.weather_city));
        super.bindViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        weatherView.registerListeners();
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            // With no launcher, the weather view is not passed on.
            launcher.setWeatherView(weatherView);
        }
    }
}
