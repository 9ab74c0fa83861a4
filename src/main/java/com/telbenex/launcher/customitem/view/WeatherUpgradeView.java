/*
 * Weather widget that shows today's forecast through WeatherBaseView, plus tomorrow's forecast, a
 * city title and weather reminders. registerListeners starts a WeatherModel with auto refresh and
 * subscribes to unit preference changes, WeatherController, three broadcast actions and reminder
 * config updates; onDetachedFromWindow removes the controller, receiver, reminder and observer
 * registrations. Loaded data arrives in onWeatherLoaded, which binds today through the base class,
 * picks tomorrow from the sorted forecasts and redraws the icons. Reminder changes replace the
 * posted system notifications and show a reminder popup over the clock's cell. setTitle and
 * setClockView must be called before attaching or showing reminders, since both references are
 * used without null checks.
 */
package com.telbenex.launcher.customitem.view;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLImageView;
import com.cmcm.gl.widget.GLLinearLayout;
import com.cmcm.gl.widget.GLTextView;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.menu.setting.PreferenceNotifier;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.ReminderData;
import com.telbenex.launcher.weather.ReminderListener;
import com.telbenex.launcher.weather.ReminderNotifyData;
import com.telbenex.launcher.weather.WeatherDataCenter;
import com.telbenex.launcher.weather.WeatherDetailedActivity;
import com.telbenex.launcher.weather.WeatherModel;
import com.telbenex.launcher.weather.WeatherReminderConfig;
import com.telbenex.launcher.weather.WeatherReminderManager;
import com.telbenex.launcher.weather.alert.WeatherNotifacationHelper;
import com.telbenex.launcher.weather.data.WeatherDataSet;
import com.launcher.Halloween.phone.os.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WeatherUpgradeView extends WeatherBaseView implements GLView.OnClickListener, WeatherListener {

    private View tomorrowLayout;
    private GLImageView tomorrowIcon;
    private GLTextView tomorrowTemp;
    private GLTextView tomorrowDate;
    private DailyForecast tomorrowInfo;
    /**
     * True until bindWeather runs and again after showPlaceholder; while set, updateIcon shows the
     * empty state and clicks are reported with source "2".
     */
    private boolean isPlaceholder;
    private GLView.OnLongClickListener longClickListener;
    private GLLinearLayout todayLayout;
    private NotificationManager notificationManager;
    /**
     * Alerts posted by the last reminder update, kept so their notifications can be cancelled on
     * the next update or on detach; null when none are stored.
     */
    ArrayList notifiedWeathers;
    private WeatherNotifyReceiver notifyReceiver;
    /**
     * Clock whose screen position and tag place the reminder popup; set through setClockView.
     */
    private ClockUpgradeView clockView;
    private ReminderData currentWeather;
    private GLTextView title;
    /**
     * Click area reported by openWeather; onClick sets it to "1" for the today layout and "2" for
     * the tomorrow layout.
     */
    private String clickSource = "2"; 
    private ReminderListener dataListener = new ReminderListener(){
        @Override
        public void onRemindersChanged(ArrayList alertWeathers, ReminderData lastReminder) {
            // Order matters: cancelNotifications clears and drops the previous list, so it runs
            // before the new list is stored, and the new list is stored last so that the next
            // update cancels exactly these alerts.
            cancelNotifications();
            showNotifications(alertWeathers);
            showReminder(getContext(), lastReminder);
            notifiedWeathers = alertWeathers;
        }
    };
    private GLImageView tomorrowSetCityIcon;
    private GLImageView todaySetCityIcon;

    public WeatherUpgradeView(Context context) {
        super(context);
    }

    public WeatherUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherUpgradeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setClockView(ClockUpgradeView clockView) {
        this.clockView = clockView;
    }

    /**
     * Shows the reminder popup on the workspace cell layout that holds the clock, at the clock's
     * on-screen location. It returns without showing anything when either screen coordinate is 0,
     * when no Launcher is available, or when the clock's tag is missing or has screen id -1.
     */
    private void openCellWeather() {
        int[] location = new int[2];
        clockView.getLocationOnScreen(location); 
        if (location[0] == 0 || location[1] == 0) {
            return;
        }
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher == null) {
            return;
        }
        ItemInfo info = (ItemInfo) clockView.getTag();
        if (info == null || info.screenId == -1) {
            return;
        }
        long container = info.screenId;
        // The screen id from the clock's ItemInfo selects the CellLayout; if no layout is found,
        // the popup is also skipped.
        CellLayout cellLayout = launcher.getWorkspace().getCellLayout(container);
        if (cellLayout != null) {
            WeatherReminderManager.getInstance().show(getContext(), cellLayout, location);
        }
    }
    

    @Override
    public void setOnLongClickListener(GLView.OnLongClickListener listener) {
        // Overridden to forward the listener to both day layouts, which handle the touches
        // themselves; initViews must have run, since both layouts are dereferenced.
        longClickListener = listener;
        tomorrowLayout.setOnLongClickListener(listener);
        todayLayout.setOnLongClickListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // Starts in placeholder mode until the first bindWeather.
        isPlaceholder = true;
        tomorrowLayout = findViewById(R.id.weather_tomorrow_layout);
        tomorrowIcon = (GLImageView) findViewById(R.id.w_t_thumb);
        tomorrowTemp = (GLTextView) findViewById(R.id.w_t_temperature);
        tomorrowSetCityIcon = (GLImageView) findViewById(R.id.t_set_city_img);
        // The set-city icons start tinted white; updateIcon later retints them for the wallpaper
        // mode.
        tomorrowSetCityIcon.setColorFilter(Color.WHITE);
        todaySetCityIcon = (GLImageView) findViewById(R.id.today_set_city_img);
        todaySetCityIcon.setColorFilter(Color.WHITE);
        tomorrowDate = (GLTextView) findViewById(R.id.w_t_date);
        todayLayout = (GLLinearLayout) findViewById(R.id.weather_today_layout);
        tomorrowLayout.setOnClickListener(this);
        todayLayout.setOnClickListener(this);
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showNotifications(ArrayList alertWeathers) {
        // Only entries of type 1 are notification alerts; others are skipped. An alert is posted
        // only if it is enabled and the weather notification setting is on, and each post is
        // reported with the alert kind and the current hour as two 24-hour digits, e.g. "09" or
        // "21".
        for (int i = 0; i < alertWeathers.size(); i++) {
            ReminderData remind = (ReminderData) alertWeathers.get(i);
            if (remind.type == 1) {
                ReminderNotifyData alert = (ReminderNotifyData)remind;
                if (alert.enabled && AppSettings.getInstance().isWeatherShowNoti()) {
                    WeatherNotifacationHelper.show(getContext(), alert);
                    UserBehaviorReporter.report(false, "launcher_wea_remind_notifyshow", "class", "" + alert.getKind(), "appear", new SimpleDateFormat("HH").format(new Date()));
                }
            }
        }
    }
    
    final void cancelNotifications() {
        // Cancels, by notification id, each type 1 entry of the last posted list, then empties and
        // forgets the list; does nothing when no list is stored.
        if (notifiedWeathers != null) {
            for (int i = 0; i < notifiedWeathers.size(); i++) {
                ReminderData remind = (ReminderData) notifiedWeathers.get(i);
                if (remind.type == 1) {
                    ReminderNotifyData alert = (ReminderNotifyData)remind;
                    notificationManager.cancel(alert.getNotificationId());
                }
            }
            notifiedWeathers.clear();
        }
        notifiedWeathers = null;
    }

    public void updateTemperature() {
        // Does nothing until bindData has picked tomorrow's forecast. Shows the high and then the
        // low in the unit chosen in LauncherSettings; e.g. a high of 25 and a low of 18 render as
        // "25° 18°".
        if (tomorrowInfo != null) {
            if (LauncherSettings.getInstance().isTemperatureF()) {
                tomorrowTemp.setText(String.format("%1$d\u00B0 %2$d\u00B0", tomorrowInfo.getHighTemperatureF(), tomorrowInfo.getLowTemperatureF()));
            } else {
                tomorrowTemp.setText(String.format("%1$d\u00B0 %2$d\u00B0", tomorrowInfo.getHighTemperatureC(), tomorrowInfo.getLowTemperatureC()));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Redraws the title and icons from the current state; updateTitle needs setTitle to have
        // been called first.
        refreshAll();
    }
    
    private void refreshAll() {
        refreshTitle();
        updateIcon();
    }
    
    @Override
    public void refreshTitle() {
        updateTitle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach clears the launcher's weather view and releases the reminder popup before
        // cancelling notifications and dropping listeners; the receiver is unregistered only if
        // registerListeners created one.
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            launcher.setWeatherView((WeatherBaseView) null);
        }
        WeatherReminderManager.getInstance().release();
        cancelNotifications();
        WeatherController.getInstance().removeListener(this);
        if (notifyReceiver != null) {
            getContext().unregisterReceiver(notifyReceiver);
        }
        notifyReceiver = null;
        WeatherReminderConfig.getInstance().removeListener(dataListener);
        WeatherDataCenter.getInstance().removeObserver(WeatherReminderConfig.getInstance());
    }
    
    @Override
    @SuppressLint("SimpleDateFormat")
    public void bindWeather(WeatherDataSet dataSet) {
        super.bindWeather(dataSet);
        // todayForecast is filled by the base bindWeather; when it is present, the set-city
        // prompts are hidden and tomorrow's area is shown.
        if (todayForecast != null) {
            tomorrowSetCityIcon.setVisibility(View.GONE);
            todaySetCityIcon.setVisibility(View.GONE);
            tomorrowLayout.setVisibility(View.VISIBLE);
        }
        updateTitle();
        // Placeholder mode is cleared before updateIcon, so the icons are drawn from data instead
        // of the empty state.
        isPlaceholder = false;
        bindData(dataSet);
        updateIcon();
    }

    private void bindData(WeatherDataSet dataset) {
        // Tomorrow needs at least two forecast entries; with fewer, or with no data, the previous
        // tomorrow values stay on screen.
        if (dataset == null) {
            return;
        }
        HashMap weatherInfos = dataset.forecasts;
        if (weatherInfos == null) {
            return;
        }
        if (weatherInfos.size() < 2) {
            return;
        }
        // Tomorrow's date text is made visible only once two forecasts exist.
        tomorrowDate.setVisibility(View.VISIBLE);
        List list = new ArrayList(weatherInfos.keySet());
        // Keys are sorted in natural order and the second one is taken as tomorrow; e.g. keys 7,
        // 5, 6 sort to 5, 6, 7, and the entry under 6 is used.
        Collections.sort(list);
        tomorrowInfo = (DailyForecast) weatherInfos.get(list.get(1));
        Bitmap b = getIconBitmap(tomorrowInfo, true);
        // Falls back to a drawable resource when no bitmap is available for the forecast.
        if (b != null) {
            tomorrowIcon.setImageBitmap(b);
        } else {
            tomorrowIcon.setImageResource(getIconResource(tomorrowInfo, true));
        }
        updateTemperature();
    }

    /**
     * No loading indicator; the view keeps its current content until onWeatherLoaded delivers
     * data.
     */
    @Override
    public void onWeatherLoading() {
    }

    @Override
    public void onWeatherLoaded(WeatherDataSet dataSet) {
        bindWeather(dataSet);
    }
    
    public void showReminder(Context context, ReminderData reminder) {
        // The popup is first placed over the clock's cell. A null reminder then makes the manager
        // refresh its own content; otherwise the given reminder is shown.
        openCellWeather();
        if (reminder == null) {
            WeatherReminderManager.getInstance().refresh(context);
        } else {
            WeatherReminderManager.getInstance().show(context, reminder);
        }
    }

    @Override
    public void refreshTemperature() {
        super.refreshTemperature();
        updateTemperature();
    }

    @Override
    public void updateIcon() {
        super.updateIcon();
        applyTextStyle(tomorrowTemp);
        applyTextStyle(tomorrowDate);
        // Every tint is cleared first, so each call starts from untinted icons whatever the
        // previous mode was.
        tomorrowIcon.clearColorFilter();
        tomorrowSetCityIcon.clearColorFilter();
        todaySetCityIcon.clearColorFilter();
        todayIcon.clearColorFilter();
        // In dark mode, placeholder tomorrow icons get the quaternary wallpaper colour, multiplied
        // on the weather icon. If today's forecast needs a filter, today's icon gets
        // createColorFilter(-0.05f), and so do tomorrow's icons when real data is shown; otherwise
        // all four icons fade to 0.95 alpha.
        if (WallpaperHelper.darkMode) {
            boolean placeholder = tomorrowInfo == null || isPlaceholder;
            if (placeholder) {
                tomorrowIcon.setColorFilter(WallpaperHelper.quaternaryColor, PorterDuff.Mode.MULTIPLY);
                tomorrowSetCityIcon.setColorFilter(WallpaperHelper.quaternaryColor);
                todaySetCityIcon.setColorFilter(WallpaperHelper.quaternaryColor);
            }
            if (needsColorFilter(todayForecast)) {
                todayIcon.setColorFilter(createColorFilter(-0.05f));
                if (!placeholder) {
                    tomorrowIcon.setColorFilter(createColorFilter(-0.05f));
                    tomorrowSetCityIcon.setColorFilter(createColorFilter(-0.05f));
                    todaySetCityIcon.setColorFilter(createColorFilter(-0.05f));
                }
            } else {
                todayIcon.setAlpha(0.95f);
                tomorrowIcon.setAlpha(0.95f);
                tomorrowSetCityIcon.setAlpha(0.95f);
                todaySetCityIcon.setAlpha(0.95f);
            }
        } else {
            // Light mode restores full opacity and the white tint on the set-city icons.
            tomorrowIcon.clearColorFilter();
            todayIcon.setAlpha(1.0f);
            tomorrowIcon.setAlpha(1.0f);
            tomorrowSetCityIcon.setColorFilter(Color.WHITE);
            tomorrowSetCityIcon.setAlpha(1.0f);
            todaySetCityIcon.setColorFilter(Color.WHITE);
            todaySetCityIcon.setAlpha(1.0f);
        }
        
        // Without today's data, or in placeholder mode, the empty state replaces today's icon;
        // otherwise the icon is loaded only when a city is set, from a bitmap or else from a
        // drawable resource.
        if (todayForecast == null || isPlaceholder) {
            updateEmptyState();
        } else {
            if (todayForecast != null && !TextUtils.isEmpty(getCity())) {
                Bitmap b = getIconBitmap(todayForecast, isFahrenheit);
                if (b != null) {
                    todayIcon.setImageBitmap(b);
                } else {
                    todayIcon.setImageResource(getIconResource(todayForecast, isFahrenheit));
                }
            }
        }

    }

    @Override
    public void showPlaceholder() {
        // Setting the flag makes refreshAll's updateIcon call show the empty state.
        isPlaceholder = true;
        refreshAll();
    }
    
    public void setTitle(GLTextView title){
        this.title = title;
    }
    
    public void updateTitle() {
        // Shows only the text before the first comma of the city; e.g. "Paris,France" shows
        // "Paris".
        title.setText(getCity().split(",")[0]);
    }
    
    public void openWeather(boolean isOpenCitySearch) {
        // With no city set, the city search always opens with come_source "0". Otherwise, false
        // reports the click and opens the detail screen, and true opens the search with "1".
        if (TextUtils.isEmpty(getCity())) {
            openSearchAddress("0");
            return;
        }
        if (!isOpenCitySearch) {
            reportClick(clickSource);
            Intent i = new Intent(getContext(), WeatherDetailedActivity.class);
            i.putExtra("source_from", 4);
            getContext().startActivity(i);
        } else {
            openSearchAddress("1");
        }
    }
    
    private void openSearchAddress(String fromType) {
        Intent i = new Intent(getContext(), SearchAddressActivity.class);
        i.putExtra("come_source", fromType);
        getContext().startActivity(i);
    }

    @Override
    public void openWeatherDetail(boolean reset) {
        final Intent i = new Intent(getContext(), WeatherDetailedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_city", getCity());
        // load_from_cache is added only when reset is true; otherwise the key is left out of the
        // bundle.
        if (reset) {
            bundle.putBoolean("load_from_cache", reset);
        }
        i.putExtras(bundle);
        getContext().startActivity(i);
    }
    
    private void reportClick(String area) {
        // Reports the click area with source "2" in placeholder mode and "1" otherwise.
        UserBehaviorReporter.report(false, "launcher_wea_click", 
                "source", isPlaceholder ? "2" : "1", "area", area,
                "mode", "2"
                );
    }

    private void updateEmptyState() {
        // INVISIBLE hides tomorrow's area but keeps its space in the layout. The today area then
        // asks for a city when none is set, or offers a refresh when a city exists.
        tomorrowLayout.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(getCity())) {
            statusText.setText(R.string.weather_widget_set_city);
            todayIcon.setImageResource(R.drawable.ic_weatehr_na);
            todaySetCityIcon.setVisibility(View.VISIBLE);
        } else {
            statusText.setText(R.string.weather_widget_refresh);
            todayIcon.setImageResource(R.drawable.ic_weather_refresh);
            todaySetCityIcon.setVisibility(View.GONE);
        }
    }

    public void checkTemperatureUnit() { 
        // Exits early when there is no model, no stored data, no today forecast or no unit
        // checker; the icons are redrawn only when the unit actually changes.
        if (weatherModel != null) {
            final WeatherDataCenter weatherData = weatherModel.getData();
            if (weatherData == null || weatherData.isEmpty()) {
                return;
            }
            if (todayForecast == null || unitChecker == null) {
                return;
            }
            boolean temperatureF = unitChecker.isFahrenheit();
            if (temperatureF != isFahrenheit) {
                isFahrenheit = temperatureF;
                updateIcon();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both day layouts open the detail screen and differ only in the reported click area;
        // other views are ignored.
        if(v==todayLayout){
            clickSource = "1";
            openWeather(false);
        } else if (v == tomorrowLayout) {
            clickSource = "2";
            openWeather(false);
        }
    }
    
    public void loadCurrentWeather() {
        // Takes the current reminder off the manager and keeps its data, so showCurrentWeather can
        // show it again later.
        currentWeather = WeatherReminderManager.getInstance().removeReminderView();
    }
    
    public void showCurrentWeather() {
        // Does nothing unless loadCurrentWeather stored a reminder.
        if(currentWeather != null) {
            showReminder(getContext(), currentWeather);
        }
    }
    
    @Override
    public void registerListeners() {
        // The model is created once and reused on later calls; loading starts with auto refresh
        // on.
        if(weatherModel == null) {
            weatherModel = new WeatherModel(this);
        }
        weatherModel.setAutoRefresh(true);
        weatherModel.startLoad();
        PreferenceNotifier.getInstance().addListener("temperature_unit", this);
        WeatherController.getInstance().addListener(this);
        // Each call creates a new receiver for the three actions; onDetachedFromWindow unregisters
        // it.
        notifyReceiver = new WeatherNotifyReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telbenex.launcher.gone_alert");
        intentFilter.addAction("com.telbenex.launcher.weateralert");
        intentFilter.addAction("com.telbenex.launcher.notify_reminder_cancel");
        getContext().registerReceiver(notifyReceiver, intentFilter);
        // The reminder config is registered as a data centre observer and receives dataListener,
        // whose onRemindersChanged drives the notifications and the popup.
        WeatherDataCenter.getInstance().addObserver(WeatherReminderConfig.getInstance());
        WeatherReminderConfig.getInstance().addListener(dataListener);
    }
}
