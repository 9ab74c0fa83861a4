/*
 * Builds the row list once in onCreate and gives it to SettingAdapter with a SubHandler.
 * SubHandler sends each SwitchItem to onSwitchChanged and each SpinnerItem to onSpinnerClicked.
 * Both switch on the id given in createItems, so a row's id and its case must match. After every
 * switch change with a Boolean value, the list is redrawn from the adapter.
 */
package com.telbenex.launcher.menu.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.telbenex.launcher.base.BaseActivity;
import com.telbenex.launcher.menu.setting.feedback.activity.FeedBackActivity;
import com.telbenex.launcher.menu.setting.item.SpinnerItem;
import com.telbenex.launcher.menu.setting.item.SwitchItem;
import com.telbenex.launcher.screensaver.ScreenSaverManager;
import com.launcher.Halloween.phone.os.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's settings screen: a list of switch rows (SwitchItem) and rows that open another
 * screen (SpinnerItem). A row's change comes back as a message to SubHandler, which stores it
 * through the settings' toggle listener (AppSettings) or opens the row's screen.
 */
public class SettingSubActivity extends BaseActivity implements OnBackListener {

    /** Rows that open another screen. */
    static final int ITEM_SMART_LOCKER = 14;
    static final int ITEM_WEATHER = 16;
    static final int ITEM_FEEDBACK = 17;

    /**
     * Kept so onSwitchChanged can refresh the list after storing a value.
     */
    private SettingAdapter adapter;

    /**
     * Takes the rows' messages on the main thread; the message object is the row.
     */
    public static class SubHandler extends Handler {
        /**
         * Held weakly so a queued message doesn't keep a finished activity alive.
         */
        private final WeakReference<SettingSubActivity> activity;

        SubHandler(SettingSubActivity activity) {
            super(Looper.getMainLooper());
            this.activity = new WeakReference<SettingSubActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingSubActivity owner = activity.get();
            // Messages that arrive after the activity is gone are dropped.
            if (owner == null) {
                return;
            }
            // Other message objects are ignored.
            if (msg.obj instanceof SwitchItem) {
                owner.onSwitchChanged((SwitchItem) msg.obj);
            } else if (msg.obj instanceof SpinnerItem) {
                owner.onSpinnerClicked((SpinnerItem) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sub);
        KTitle titleBar = (KTitle) findViewById(R.id.k_title);
        titleBar.setTitle(R.string.setting_title);
        titleBar.setonBackListener(this);

        // A new SubHandler is made for each onCreate, bound to this instance.
        adapter = new SettingAdapter(this, new SubHandler(this), createItems());
        ((ListView) findViewById(R.id.setting_list)).setAdapter(adapter);
    }

    /**
     * List order is display order. The second argument is the id that onSwitchChanged or
     * onSpinnerClicked switches on; setting_show_noti's 13, for example, reaches
     * setShowNotification.
     */
    private static List createItems() {
        List items = new ArrayList();
        items.add(new SwitchItem(R.string.setting_show_noti, 13));
        items.add(new SwitchItem(R.string.setting_auto_search, 11));
        items.add(new SwitchItem(R.string.setting_show_more_app, 12));
        items.add(new SwitchItem(R.string.setting_alloc_folder, 7));
        items.add(new SwitchItem(R.string.setting_show_push_notification, 8));
        items.add(new SwitchItem(R.string.setting_3d_model, 5));
        items.add(new SwitchItem(R.string.setting_theme_sound_effect, 6));
        items.add(new SwitchItem(R.string.setting_right_slip_enter, 9));
        items.add(new SwitchItem(R.string.setting_show_app_name_on_dock, 3));
        items.add(new SwitchItem(R.string.setting_use_icon_hd, 2));
        items.add(new SwitchItem(R.string.setting_screen_looping, 1));
        items.add(new SwitchItem(R.string.setting_show_screen_saver, 10));
        items.add(new SpinnerItem(R.string.smart_locker_preference, ITEM_SMART_LOCKER));
        items.add(new SpinnerItem(R.string.weather_settings, ITEM_WEATHER));
        items.add(new SpinnerItem(R.string.feedback_by_alterel, ITEM_FEEDBACK));
        return items;
    }

    /**
     * Stores a switch row's new state where the launcher reads it.
     */
    void onSwitchChanged(SwitchItem item) {
        // A non-Boolean value stores nothing and also skips the refresh below.
        if (!(item.getValue() instanceof Boolean)) {
            return;
        }
        boolean on = (Boolean) item.getValue();
        // Every case except 10 writes through this one toggles object.
        SettingsToggleListener toggles = AppSettings.getInstance();
        switch (item.getId()) {
            case 13:
                toggles.setShowNotification(on);
                break;
            case 6:
                toggles.setThemeSoundEffect(on);
                break;
            case 11:
                toggles.setAutoSearch(on);
                break;
            case 8:
                toggles.setPushShowNotification(on);
                break;
            case 12:
                toggles.setShowMoreAppPlusSign(on);
                break;
            case 7:
                toggles.setAllocFolderForNewInstall(on);
                break;
            case 9:
                toggles.setSearchRightSlipEnter(on);
                break;
            case 3:
                toggles.setShowNameOnDockBar(on);
                break;
            case 5:
                toggles.set3dModel(on);
                break;
            case 2:
                toggles.setUseHdIcon(on);
                break;
            case 1:
                toggles.setEndlessScrollScreenLocalSwitch(on);
                break;
            case 10:
                // The charging screen's own switch (the cloud one, setScreenSaverSwitch, decides
                // whether the row shows): stored, then the screen saver is turned off or on.
                ScreenSaverManager saver = ScreenSaverManager.getInstance();
                saver.putBooleanPref("screen_saver_local_enable", on);
                saver.saveSwitchState();
                if (on) {
                    saver.notifyLockerState(false, 0, 1);
                } else {
                    saver.onSwitchChanged(1);
                }
                break;
            // An id with no case stores nothing, but the list is still refreshed.
            default:
                break;
        }
        // A setting the launcher refused (restricted mode) shows its stored state again.
        adapter.notifyDataSetChanged();
    }

    void onSpinnerClicked(SpinnerItem item) {
        switch (item.getId()) {
            case ITEM_SMART_LOCKER:
                // Ids 14, 16 and 17 match the SpinnerItem rows built in createItems.
                SmartLockerSettingActivity.launch(this);
                break;
            case ITEM_WEATHER:
                WeatherSettingActivity.launch(this, 1);
                break;
            case ITEM_FEEDBACK:
                // Started from this activity, so no new-task flag is needed.
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClicked() {
        finish();
    }
}
