/*
 * Keeps usage counters in preferences and a few in-memory flags on one shared instance. Each count
 * has a getter that reads its key with 0 as the default, and a setter that does not store its
 * argument: 0 resets the count and any other value adds one to the stored count. The mark methods
 * only set boolean fields of the instance and write nothing to preferences, so those flags start
 * false again in each new process.
 */
package com.pelvinex.core.util;

/**
 * 统计计数.
 */
public class InfoCounter extends Preferences {

    /**
     * Created when the class loads; every getInstance call returns this same object, so flags set
     * through it are seen by all callers.
     */
    private static InfoCounter instance = new InfoCounter();

    private boolean cameraFlag = false;
    private boolean toolsFlag = false;
    private boolean unlockFlag = false;
    private boolean lastUnlockFlag = false;
    private boolean countercalcFlag = false;
    private boolean mobileDataFlag = false;
    private boolean flyFlag = false;
    private boolean wifiFlag = false;
    private boolean lightFlag = false;

    /**
     * Each string is used as-is as a preference key, so renaming one makes the counter behind it
     * read as 0 again.
     */
    private String cameraCountKey = "today_info_camera_count_";
    private String toolsCountKey = "today_info_tools_count";
    private String unlockCountKey = "info_unlock_count_";
    private String unlockLastTimeKey = "info_unlock_last_time_";
    private String countercalcCountKey = "today_info_countercalc_count_";
    private String mobileDataCountKey = "today_info_mobile_data_count_";
    private String volumeTimeCountKey = "today_info_volume_time_count";
    private String lightCountKey = "today_info_light_count_";
    private String flyCountKey = "info_unlock_fly_count_";
    private String wifiCountKey = "info_unlock_wifi_count_";
    private String bluetoothCountKey = "info_unlock_bluetooth_count_";
    private String rotateCountKey = "info_unlock_rotate_count_";
    private String wifiLongPressCountKey = "info_unlock_wifi_long_press_count_";
    private String flashlightCountKey = "info_unlock_flashlight_count_";
    private String setCountKey = "info_unlock_set_count_1";
    private String wallpaperCountKey = "info_unlock_wallpaper_count_2";
    private String evalueCountKey3 = "info_unlock_evalue_count_3";
    private String appToolsCountKey = "today_info_app_tools_count4";
    private String evalueCountKey5 = "info_unlock_evalue_count_5";
    private String evalueCountKey6 = "info_unlock_evalue_count_6";
    private String evalueCountKey7 = "info_unlock_evalue_count_7";
    private String autoScreenOnCountKey = "info_auto_screen_on_count_5";
    private String allScreenOnCountKey = "info_all_screen_on_count_6";
    private String unlockerPageShowCountKey = "info_unLocker_page_show_count_7";

    // weather widget相关
    private String weatherTapCountKey = "weather_widget_tap_count";
    private String weatherSlideCountKey = "weather_slide_left_count";
    // 加速统计
    private String boostCleanCountKey = "info_boost_clean_count";
    private String brightnessSlideCountKey = "info_brightness_slide_count_8";
    public static InfoCounter getInstance() {
        return instance;
    }

    public void markFly() {
        flyFlag = true;
    }

    public void markWifi() {
        wifiFlag = true;
    }
    
    public void markCamera() {
        cameraFlag = true;
    }
    public void markTools() {
        toolsFlag = true;
    }
    public void markUnlock() {
        unlockFlag = true;
    }

    public int getAutoScreenOnCount() {
        return getInt(autoScreenOnCountKey, 0);
    }

    /**
     * The argument only picks reset or increment. Example: with 4 stored, a call with 7 (or -1)
     * stores 5, and a call with 0 stores 0.
     */
    public void setAutoScreenOnCount(int autoScreenOnCount) {
        int count = 0;
        if (autoScreenOnCount == 0) {
            count = 0;
        } else {
            int temp = getAutoScreenOnCount();
            count = temp + 1;
        }
        putInt(autoScreenOnCountKey, count);
    }

    public int getAllScreenOnCount() {
        return getInt(allScreenOnCountKey, 0);
    }

    /**
     * Same reset-or-increment rule as setAutoScreenOnCount, applied to allScreenOnCountKey.
     */
    public void setAllScreenOnCount(int allScreenOnCount) {
        int count = 0;
        if (allScreenOnCount == 0) {
            count = 0;
        } else {
            int temp = getAllScreenOnCount();
            count = temp + 1;
        }
        putInt(allScreenOnCountKey, count);
    }
    public int getTodayCameraCount() {
        return getInt(cameraCountKey, 0);
    }

    /**
     * Example: with 2 stored under cameraCountKey, setTodayCameraCount(1) stores 3;
     * setTodayCameraCount(0) stores 0.
     */
    public void setTodayCameraCount(int todayCameraCount) {
        int count = 0;
        if (todayCameraCount == 0) {
            count = 0;
        } else {
            int temp = getTodayCameraCount();
            count = temp + 1;
        }
        putInt(cameraCountKey, count);
    }
}
