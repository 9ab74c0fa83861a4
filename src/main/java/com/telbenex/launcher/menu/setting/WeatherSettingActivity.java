/*
 * Runs the weather settings screen. Two rows open other screens, one for the temperature unit and
 * one for the weather address. Two switches control weather notifications and the weather widget.
 * onCreate loads the switch states from AppSettings before binding listeners, then reports how the
 * screen was opened. Turning a switch off stores the value and also clears what is already showing
 * for every configured reminder.
 */
package com.telbenex.launcher.menu.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telbenex.launcher.base.BaseActivity;
import com.telbenex.launcher.customitem.view.SearchAddressActivity;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.weather.ReminderData;
import com.telbenex.launcher.weather.WeatherReminderConfig;
import com.telbenex.launcher.weather.WeatherReminderManager;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;

public class WeatherSettingActivity extends BaseActivity implements OnKViewClickListener,
        OnKViewChangeListener, OnBackListener {

    private KTitle titleBar;
    private KSpinnerLinearView tempUnitView;
    private KSpinnerLinearView addressView;
    private KSwitchLinearView notifySwitch;
    private KSwitchLinearView widgetSwitch;

    /**
     * source travels in the extra key_source_weather_setting and is reported in onCreate. The
     * intent sets no FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an Activity.
     */
    public static void launch(Context context, int source) {
        Intent intent = new Intent(context, WeatherSettingActivity.class);
        intent.putExtra("key_source_weather_setting", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_weather_setting_activity);
        initViews();
        // States are loaded before listeners are bound, so the setChecked calls here cannot reach
        // onViewChanged.
        loadSwitchStates();
        bindListeners();
        Intent intent = getIntent();

        if (intent != null) {
            // A missing extra is reported as source 0.
            int source = intent.getIntExtra("key_source_weather_setting", 0);
            UserBehaviorReporter.report(false, "launcher_wea_settings", "source", source
                    + "");
        }
    }

    private void initViews() {
        titleBar = (KTitle) findViewById(R.id.k_title);
        titleBar.setTitle(R.string.weather_settings);
        titleBar.setonBackListener(this);

        tempUnitView = (KSpinnerLinearView) findViewById(R.id.weather_setting_temp_unit);
        addressView = (KSpinnerLinearView) findViewById(R.id.weather_setting_weather_address);
        notifySwitch = (KSwitchLinearView) findViewById(R.id.weather_setting_show_noti);
        widgetSwitch = (KSwitchLinearView) findViewById(R.id.weather_setting_show_widget);
    }

    private void bindListeners() {
        tempUnitView.setOnKViewClickListener(this);
        addressView.setOnKViewClickListener(this);
        notifySwitch.setOnKViewChangeListener(this);
        widgetSwitch.setOnKViewChangeListener(this);
    }

    private void loadSwitchStates() {
        AppSettings settings = AppSettings.getInstance();
        boolean showNoti = settings.isWeatherShowNoti();
        notifySwitch.setChecked(showNoti);
        boolean showWidget = settings.isWeatherShowWidgetNoti();
        widgetSwitch.setChecked(showWidget);
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onViewChanged(PreferenceItem view, Object newValue, boolean[] prohibit) {
        if (view != null) {
            AppSettings settings = AppSettings.getInstance();
            // Rows are matched by object identity against the fields found in initViews, not by
            // view id.
            if (view == notifySwitch) {
                // newValue must be a non-null Boolean: null fails on unboxing, and any other type
                // fails on the cast.
                boolean isOn = (Boolean) newValue;
                settings.setWeatherShowNoti(isOn);
                if (!isOn){
                    cancelWeatherNotifications();
                }
                // The report uses result 0 for on and 1 for off, and object 1 for the notification
                // switch and 2 for the widget switch.
                UserBehaviorReporter.report(false, "launcher_wea_remind_switch", "result", (isOn ? 0 : 1) + "",
                        "object", 1 + "");
            } else if(view == widgetSwitch) {
                boolean isOn = (Boolean) newValue;
                settings.setWeatherShowWidgetNoti(isOn);
                if (!isOn){
                    hideWeatherWidgets();
                }
                UserBehaviorReporter.report(false, "launcher_wea_remind_switch", "result", (isOn ? 0 : 1) + "",
                        "object", 2 + "");
            }
        }
    }

    private void cancelWeatherNotifications(){
        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        ArrayList<ReminderData> reminders = WeatherReminderConfig.getInstance().getReminders();
        // The null check sits in the loop condition, so a null reminder list cancels nothing.
        for (int i = 0; reminders != null && i < reminders.size(); ++i){
            nm.cancel(reminders.get(i).getReminderId());
        }
    }

    private void hideWeatherWidgets(){
        ArrayList<ReminderData> reminders = WeatherReminderConfig.getInstance().getReminders();
        for (int i = 0; reminders != null && i < reminders.size(); ++i){
            // Each reminder id is passed to WeatherReminderManager.onReminderResult with false; a
            // null list passes nothing.
            WeatherReminderManager.getInstance().onReminderResult(this, reminders.get(i).getReminderId(), false);
        }
    }

    @Override
    public void onViewClicked(PreferenceItem view) {
        switch (view.getId()) {
            case R.id.weather_setting_temp_unit:
                // The unit is changed in TempSettingActivity, and this screen stays open
                // underneath it.
                startActivity(new Intent(this, TempSettingActivity.class));
                UserBehaviorReporter.report(false, "launcher_setting_temperature", "value",
                        "0");
                break;
            case R.id.weather_setting_weather_address:
                Intent intent = new Intent(this, SearchAddressActivity.class);
                intent.putExtra("come_source", "4");
                startActivity(intent);
                // This screen finishes after opening the address search, so leaving that search
                // does not return here.
                finish();
                break;
        }
    }

}
