/*
 * Backs a panel of quick-setting switches: it keeps one PushConfig per switch type, reads each
 * switch's live state into those entries, and turns a click into a usage report followed by the
 * matching toggle or screen launch. The constructor fills itemMap once from string and drawable
 * resources. refreshItems then updates those same entries in place and returns that map, while
 * getItem builds a fresh entry with drawable 0 on every call. handleClick reports first, on the
 * caller's thread, and only then posts performAction through ThreadUtils, so the reported status
 * is the state before the toggle. Switch state itself is always read from the switch helpers; the
 * panel keeps only the cached entries.
 */
package com.telbenex.launcher.switchpanel;

import android.app.Activity;
import android.content.Intent;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.notification.config.PushConfig;
import com.telbenex.launcher.notification.config.SwitchType;
import com.telbenex.launcher.notification.shortcutbar.AdaptiveBrightnessSwitch;
import com.telbenex.launcher.notification.shortcutbar.AutoRotateSwitch;
import com.telbenex.launcher.notification.shortcutbar.BatteryModeSwitch;
import com.telbenex.launcher.notification.shortcutbar.BluetoothSwitch;
import com.telbenex.launcher.notification.shortcutbar.BrightnessUtil;
import com.telbenex.launcher.notification.shortcutbar.FlashlightSwitch;
import com.telbenex.launcher.notification.shortcutbar.GpsSwitch;
import com.telbenex.launcher.notification.shortcutbar.HotSpotSwitch;
import com.telbenex.launcher.notification.shortcutbar.MobileDataSwitch;
import com.telbenex.launcher.notification.shortcutbar.RingSwitch;
import com.telbenex.launcher.notification.shortcutbar.VibrateSwitch;
import com.telbenex.launcher.notification.shortcutbar.WifiSwitch;
import com.telbenex.launcher.network.NetworkMonitor;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.business.sdk.utils.TaskScheduler;
import com.launcher.Halloween.phone.os.R;

import java.util.HashMap;
import java.util.Map;

public class SwitchPanel {

    /**
     * Used for resource strings, the GPS state check and starting settings screens, and held for
     * the panel's whole lifetime.
     */
    Activity activity;
    /**
     * Keyed by SwitchType with PushConfig values; buildItemMap puts in all twelve switch types, so
     * refreshItems casts each lookup without a null check.
     */
    private Map itemMap;
    /**
     * Panel order of the switches; the same twelve types are the keys of itemMap, while AllApps
     * and the two settings entries are not listed.
     */
    private SwitchType[] switchTypes = new SwitchType[]{
            SwitchType.BatteryMode,
            SwitchType.MobileData,
            SwitchType.WifiOn,
            SwitchType.Ring,
            SwitchType.Vibrate,
            SwitchType.HotSpot,
            SwitchType.AutoRotate,
            SwitchType.Bluetooth,
            SwitchType.GPS,
            SwitchType.AdaptiveBrightness,
            SwitchType.BrightnessLevel,
            SwitchType.Flashlight,
    };

    /**
     * itemMap must be built after activity is set, because buildItemMap reads its resource strings
     * through it.
     */
    public SwitchPanel(final Activity context) {
        activity = context;
        itemMap = buildItemMap();
    }

    /**
     * Returns a new entry on each call, not the cached one. The label stays null except for Wi-Fi
     * (the current SSID) and brightness level. Types without a case here, such as the settings
     * entries, come back with a null label, sticky false and visible true.
     */
    public PushConfig getItem(SwitchType type) {
        String label = null;
        boolean sticky = false;
        boolean visible = true;
        switch (type) {
            case BatteryMode:
                sticky = BatteryModeSwitch.isEnabled();
                break;
            case MobileData:
                sticky = MobileDataSwitch.isEnabled();
                break;
            case WifiOn:
                sticky = WifiSwitch.isEnabled();
                label = NetworkMonitor.getInstance().getCurrentSsid();
                break;
            case Ring:
                sticky = RingSwitch.isEnabled();
                break;
            case Vibrate:
                sticky = VibrateSwitch.isEnabled();
                break;
            case HotSpot:
                sticky = HotSpotSwitch.isEnabled();
                break;
            case AutoRotate:
                sticky = AutoRotateSwitch.isEnabled();
                break;
            case Bluetooth:
                sticky = BluetoothSwitch.isEnabled();
                break;
            case GPS:
                // GPS is the only state check in this switch that needs the activity.
                sticky = GpsSwitch.isEnabled(activity);
                break;
            case AdaptiveBrightness:
                sticky = AdaptiveBrightnessSwitch.isEnabled();
                break;
            case BrightnessLevel:
                // Brightness level counts as sticky only while adaptive brightness is off.
                sticky = !AdaptiveBrightnessSwitch.isEnabled();
                // Integer percentage of the reading over 255: a reading of 128 gives 12800 / 255 =
                // 50, and 255 gives 100.
                label = (BrightnessUtil.getBrightness() * 100 / 255) + "% " +
                        activity.getString(R.string.startup_brightnesslevel);
                break;
            case Flashlight:
                sticky = FlashlightSwitch.getInstance().isEnabled();
                // The flashlight entry is hidden whenever the helper reports it unavailable.
                visible = FlashlightSwitch.getInstance().isAvailable();
                break;
        }
        return new PushConfig(label, 0, type, sticky, visible);
    }

    /**
     * Passes the level straight to BrightnessUtil along with the activity; no clamping happens
     * here.
     */
    public void setBrightnessLevel(int level) {
        BrightnessUtil.setBrightness(level, activity);
    }

    public int getBrightnessLevel() {
        return BrightnessUtil.getBrightness();
    }

    /**
     * Builds a fresh entry on each call, with sticky false and visible true.
     */
    public PushConfig getSystemSettingsItem() {
        String label = activity.getString(R.string.startup_systemsettings);
        return new PushConfig(label,
                R.drawable.quickstart_system_settings, SwitchType.SystemSettings, false, true);
    }

    public PushConfig getCMSettingsItem() {
        String label = activity.getString(R.string.menu_desktop_settings);
        return new PushConfig(label,
                R.drawable.quickstart_cm_settings, SwitchType.CMSettings, false, true);
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes the array changes the
     * panel order.
     */
    public SwitchType[] getSwitchTypes() {
        return switchTypes;
    }

    /**
     * Initial entries: every switch starts with sticky false except brightness level, which is
     * sticky true and visible only while adaptive brightness is off. Flashlight visibility comes
     * from its availability at build time. Live on/off states are filled in later by refreshItems.
     */
    private HashMap buildItemMap() {
        HashMap map = new HashMap();
        map.put(SwitchType.BatteryMode, new PushConfig(
                activity.getString(R.string.startup_battery_power_saving),
                R.drawable.battery_saver_icon_temp, SwitchType.BatteryMode, false, true));
        map.put(SwitchType.MobileData, new PushConfig(
                activity.getString(R.string.startup_mobiledata),
                R.drawable.quickstart_mobile_data, SwitchType.MobileData, false, true));
        map.put(SwitchType.WifiOn, new PushConfig(activity.getString(R.string.startup_wifion),
                R.drawable.quickstart_wifi, SwitchType.WifiOn, false, true));
        map.put(SwitchType.Ring, new PushConfig(
                activity.getString(R.string.startup_ring),
                R.drawable.quickstart_ringtone, SwitchType.Ring, false, true));
        map.put(SwitchType.Vibrate, new PushConfig(
                activity.getString(R.string.startup_vibrate),
                R.drawable.quickstart_vibrate, SwitchType.Vibrate, false, true));
        map.put(SwitchType.HotSpot, new PushConfig(
                activity.getString(R.string.startup_hotspot),
                R.drawable.quickstart_wifiap, SwitchType.HotSpot, false, true));
        map.put(SwitchType.AutoRotate, new PushConfig(activity.getString(R.string.startup_autorotate),
                R.drawable.quickstart_accelerometer_rotation, SwitchType.AutoRotate,
                false, true));
        map.put(SwitchType.Bluetooth, new PushConfig(
                activity.getString(R.string.startup_bluetooth),
                R.drawable.quickstart_bluetooth, SwitchType.Bluetooth, false, true));
        map.put(SwitchType.GPS, new PushConfig(
                activity.getString(R.string.startup_gps),
                R.drawable.quickstart_gps, SwitchType.GPS, false, true));
        map.put(SwitchType.AdaptiveBrightness, new PushConfig(
                activity.getString(R.string.startup_adaptivebrightness),
                R.drawable.quickstart_screen_brightness_mode, SwitchType.AdaptiveBrightness,
                false, true));
        map.put(SwitchType.BrightnessLevel, new PushConfig(
                (BrightnessUtil.getBrightness() * 100 / 255) + "% " +
                        activity.getString(R.string.startup_brightnesslevel),
                R.drawable.quickstart_brightness, SwitchType.BrightnessLevel,
                true, !AdaptiveBrightnessSwitch.isEnabled()));
        map.put(SwitchType.Flashlight, new PushConfig(
                activity.getString(R.string.startup_flashlight), R.drawable.quickstart_torch,
                SwitchType.Flashlight, false, FlashlightSwitch.getInstance().isAvailable()));

        return map;
    }

    /**
     * Updates the cached entries in place from the switch helpers and returns the same map object
     * built in the constructor, so anyone already holding it sees the new values too.
     */
    public Map refreshItems() {
        boolean sticky = BatteryModeSwitch.isEnabled();
        ((PushConfig) itemMap.get(SwitchType.BatteryMode)).setSticky(sticky);

        sticky = MobileDataSwitch.isEnabled();
        // The mobile data label is reset to its resource string on every refresh.
        String str = activity.getString(R.string.startup_mobiledata);
        ((PushConfig) itemMap.get(SwitchType.MobileData)).setLabel(str).setSticky(sticky);

        sticky = WifiSwitch.isEnabled();
        // Only an enabled Wi-Fi supplies an SSID; when it is off, str is null and the fallback
        // below decides the label.
        if (sticky) {
            str = NetworkMonitor.getInstance().getCurrentSsid();
        }else {
            str = null;
        }
        // With no usable SSID (Wi-Fi off, or an SSID that is null or empty), the label already
        // stored in the entry is kept. The resource string is used only when that stored label is
        // also null or empty.
        if (str == null || str.isEmpty()) {
            str = ((PushConfig) itemMap.get(SwitchType.WifiOn)).getLabel();
            if (str == null || str.isEmpty()) {
                str = activity.getString(R.string.startup_wifion);
            }
        }
        ((PushConfig) itemMap.get(SwitchType.WifiOn)).setLabel(str).setSticky(sticky);

        sticky = RingSwitch.isEnabled();
        ((PushConfig) itemMap.get(SwitchType.Ring)).setSticky(sticky);
        sticky = VibrateSwitch.isEnabled();
        ((PushConfig) itemMap.get(SwitchType.Vibrate)).setSticky(sticky);
        sticky = HotSpotSwitch.isEnabled();
        ((PushConfig) itemMap.get(SwitchType.HotSpot)).setSticky(sticky);
        sticky = AutoRotateSwitch.isEnabled();
        ((PushConfig) itemMap.get(SwitchType.AutoRotate)).setSticky(sticky);
        sticky = BluetoothSwitch.isEnabled();
        ((PushConfig) itemMap.get(SwitchType.Bluetooth)).setSticky(sticky);
        sticky = GpsSwitch.isEnabled(activity);
        ((PushConfig) itemMap.get(SwitchType.GPS)).setSticky(sticky);
        // Brightness level is always sticky here and shown only while adaptive brightness is off,
        // matching buildItemMap.
        sticky = AdaptiveBrightnessSwitch.isEnabled();
        ((PushConfig) itemMap.get(SwitchType.AdaptiveBrightness)).setSticky(sticky);
        ((PushConfig) itemMap.get(SwitchType.BrightnessLevel)).setLabel(
                (BrightnessUtil.getBrightness() * 100 / 255) + "% "
                        + activity.getString(R.string.startup_brightnesslevel))
                .setSticky(true).setVisible(!AdaptiveBrightnessSwitch.isEnabled());

        // Flashlight availability is rechecked on every refresh, not only when the map is built.
        sticky = FlashlightSwitch.getInstance().isEnabled();
        ((PushConfig) itemMap.get(SwitchType.Flashlight)).setSticky(sticky)
                .setVisible(FlashlightSwitch.getInstance().isAvailable());

        return itemMap;
    }

    /**
     * Runs the action for one type; handleClick calls it from a posted task. BrightnessLevel has
     * no case and does nothing here. AllApps is handled only here and has no entry in the item
     * map.
     */
    final void performAction(SwitchType type) {

        switch (type) {
            case BatteryMode:
                BatteryModeSwitch.toggle();
                break;
            case MobileData:
                MobileDataSwitch.toggle();
                break;
            case WifiOn:
                WifiSwitch.toggle();
                break;
            case Ring:
                RingSwitch.toggle();
                break;
            case Vibrate:
                VibrateSwitch.toggle();
                break;
            case HotSpot:
                HotSpotSwitch.toggle();
                break;
            case AutoRotate:
                AutoRotateSwitch.toggle();
                break;
            case Bluetooth:
                BluetoothSwitch.toggle();
                break;
            case GPS:
                GpsSwitch.toggle();
                break;
            case AdaptiveBrightness:
                AdaptiveBrightnessSwitch.toggle();
                break;
            case Flashlight:
                FlashlightSwitch.getInstance().toggle();
                break;
            case AllApps:
                // When getLauncher returns null, the click is ignored.
                Launcher launcher = LauncherApplication.getInstance().getLauncher();
                if (launcher != null) {
                    launcher.showAllApps(new int[]{0, 0});
                }
                break;
            case SystemSettings:
                // Settings screens are started from a TaskScheduler task with
                // FLAG_ACTIVITY_NEW_TASK. Any exception from startActivity is caught and dropped,
                // so a failed launch leaves the panel as it was.
                TaskScheduler.post(new Runnable() {
                    public void run() {
                        try {
                            activity.startActivity(new Intent("android.settings.SETTINGS")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (Exception e) {
                        }
                    }

                });
                break;
            case CMSettings:
                TaskScheduler.post(new Runnable() {

                    public void run() {
                        try {
                            // setClassName with a Context resolves the class inside the activity's
                            // own package.
                            Intent intent = new Intent().setClassName(activity,
                                    "com.telbenex.launcher.menu.setting.SettingSubActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                });
                break;
        }
    }
    /**
     * reportClick reads each switch's state before the posted performAction toggles it, so the
     * status sent is the state before the click; the action itself runs later through ThreadUtils,
     * not within this call.
     */
    public void handleClick(final SwitchType type) {
        reportClick(type);
        ThreadUtils.postTask(3, new Runnable() {
            @Override
            public void run() {
                performAction(type);
            }
        });
    }
    /**
     * Sends one usage event with a fixed name code per type and a status of "1" or "0" taken from
     * the current switch state. Types without a case, such as AllApps, send both fields as empty
     * strings, and the two settings entries always send status "0".
     */
    private void reportClick(final SwitchType type) {
        String nameStr = "";
        String statusStr = "";
        switch (type) {
            case BatteryMode:
                nameStr = "1";
                statusStr = BatteryModeSwitch.isEnabled() ? "1" : "0";
                break;
            case MobileData:
                nameStr = "2";
                statusStr = MobileDataSwitch.isEnabled() ? "1" : "0";
                break;
            case WifiOn:
                nameStr = "3";
                statusStr = WifiSwitch.isEnabled() ? "1" : "0";
                break;
            case Ring:
                nameStr = "4";
                statusStr = RingSwitch.isEnabled() ?  "1" : "0";
                break;
            case Vibrate:
                nameStr = "5";
                statusStr = VibrateSwitch.isEnabled() ? "1" : "0";
                break;
            case HotSpot:
                nameStr = "6";
                statusStr = HotSpotSwitch.isEnabled() ? "1" : "0";
                break;
            case AutoRotate:
                nameStr = "7";
                statusStr = AutoRotateSwitch.isEnabled() ?  "1" : "0";
                break;
            case Bluetooth:
                nameStr = "8";
                statusStr = BluetoothSwitch.isEnabled() ?  "1" : "0";
                break;
            case GPS:
                nameStr = "9";
                statusStr = GpsSwitch.isEnabled(activity) ?  "1" : "0";
                break;
            case AdaptiveBrightness:
                nameStr = "10";
                statusStr = AdaptiveBrightnessSwitch.isEnabled() ?  "1" : "0";
                break;
            case BrightnessLevel:
                nameStr = "11";
                // The status for brightness level is the inverse of the adaptive brightness state.
                statusStr = !AdaptiveBrightnessSwitch.isEnabled() ?  "1" : "0";
                break;
            case Flashlight:
                nameStr = "12";
                statusStr = FlashlightSwitch.getInstance().isEnabled() ? "1" : "0";
                break;
            case SystemSettings:
                nameStr = "13";
                statusStr = "0";
                break;
            case CMSettings:
                nameStr = "14";
                statusStr = "0";
                break;
        }
        UserBehaviorReporter.reportEvent(false,
                "launcher_notificationbar_more", "name", nameStr, "status", statusStr);
    }
}
