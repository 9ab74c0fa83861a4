/*
 * Typed getters and setters for locker settings, each pair bound to one preference key constant
 * with its own default: false, 0, "" or -1. One instance is created at class load, but setInstance
 * can replace it, and later getInstance calls then return the replacement. Notification counts are
 * kept per package by appending the package name to a key prefix. Quiet-hour times are stored as
 * longs, where -1 stands for unset and is returned as null.
 */
package com.pelvinex.core.util;

import java.util.Date;

/**
 * 设置.
 */
public class LockerSettings2 extends Preferences{
    // ------------------------------------------------------------------------
    // Constant
    // ------------------------------------------------------------------------

    // 最近一次城市对象的时区
    private static final String PREF_CITY_TIME_ZONE = "lcm_locker_city_time_zone_1000";

    // 收到通知总条数
    private static final String PREF_NOTIFICATION_COUNT = "lcm_locker_notification_count_1010";

    // 产品安装时间
    private static final String PREF_INSTALLED_TIME = "lcm_locker_install_time__1021";

    // 显示rcm locker 或 notify引导的时间
    private static final String PREF_GUIDE_SHOWED_TIME = "lcm_showed_rcm_locker_or_notify_guide_1052";

    // 记录上次锁屏APP的版本号。
    private static final String PREF_VERSION_CODE = "lcm_version_code_1054";

    // 是否新安装的用户
    private static final String PREF_NEW_USER = "lcm_new_user_1055";

    // 通过权限弹窗提示，关闭系统锁屏
    private static final String PREF_CLOSE_LOCKER_BY_PERMISSION = "lcm_close_system_lock_by_permission_66";

    // 新的加速充电时间
    private static final String PREF_BOOST_CHARGING_ENABLED_TIME = "lcm_boost_charging_enabled_time";

    // ------------------------------------------------------------------------
    // Field
    // ------------------------------------------------------------------------

    private static LockerSettings2 instance = new LockerSettings2();

    private boolean ready = false;

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    public static LockerSettings2 getInstance() {
        // Returns the object last passed to setInstance, or the one created at class load if none
        // was set.
        return instance;
    }

    /** The host's settings, which then stand for these (AppContextHolder.register). */
    public static void setInstance(LockerSettings2 settings) {
        // Only later getInstance calls see the new object; references already fetched keep using
        // the old one, and passing null makes getInstance return null.
        instance = settings;
    }

    public String getCityTimeZone() {
        // Returns "" when no time zone has been saved.
        return getString(PREF_CITY_TIME_ZONE, "");
    }

    public boolean isReady() {
        return ready;
    }

    // 增加指定通知来源的数量
    public synchronized void increaseNotificationCount(String packageName) {
        int count = getNotificationCount(packageName);
        count++;
        // The package name is appended directly to the prefix, giving one key per package; an
        // empty name uses the bare prefix as its key.
        String key = PREF_NOTIFICATION_COUNT + packageName;
        putInt(key, count);
    }

    private int getNotificationCount(String packageName) {
        String key = PREF_NOTIFICATION_COUNT + packageName;
        // A package with no key yet counts as 0.
        return getInt(key, 0);
    }

    public void setInstallTime(long time) {
        putLong(PREF_INSTALLED_TIME, time);
    }

    public long getInstallTime() {
    	// 0 means no install time was ever saved.
    	return getLong(PREF_INSTALLED_TIME, 0L);
    }

    public void setGuideShownTime(long time) {
         putLong(PREF_GUIDE_SHOWED_TIME, time);
    }

    public long getGuideShownTime() {
        // The -1 default keeps "never shown" apart from any real time value.
        return getLong(PREF_GUIDE_SHOWED_TIME, -1L);
    }

    public void setVersionCode(int versionCode){
        putInt(PREF_VERSION_CODE, versionCode);
    }

    public int getVersionCode(){
        // 0 when no version code has been recorded yet.
        return getInt(PREF_VERSION_CODE, 0);
    }

    public void setNewUser(Boolean isNew){
        putBoolean(PREF_NEW_USER, isNew);
    }

    public void setCloseSystemLockByPermission(boolean show) {
        putBoolean(PREF_CLOSE_LOCKER_BY_PERMISSION, show);
    }

    public void setBoostChargingTime(long time) {
    	putLong(PREF_BOOST_CHARGING_ENABLED_TIME, time);
    }

    // ------------------------------------------------------------------------
    // The cover's switches and choices
    // ------------------------------------------------------------------------

    private static final String PREF_LOCKER_ENABLED = "lcm_locker_enabled";
    /**
     * Keys for the cover's switches and style choices; each getter below reads one of them with
     * the default given in its call.
     */
    private static final String PREF_SCREEN_SAVER_ENABLED = "lcm_screen_saver_enabled";
    private static final String PREF_NOTIFICATION_ENABLED = "lcm_notification_enabled";
    private static final String PREF_PENDING_FLAG = "lcm_pending_flag";
    private static final String PREF_LAST_CHECK_TIME = "lcm_last_check_time";
    private static final String PREF_STYLE_KIND = "lcm_style_kind";
    private static final String PREF_STYLE_TYPE = "lcm_style_type";
    private static final String PREF_STYLE_NAME = "lcm_style_name";
    private static final String PREF_COVER_TEXT_TYPE = "lcm_cover_text_type";
    private static final String PREF_OPENED_TIP_SHOWN = "lcm_opened_tip_shown";

    /** The smart locker switch: the cover shows when the screen goes off. */
    public boolean isLockerEnabled() {
        // Defaults to false, so the locker is off until setLockerEnabled(true) is called.
        return getBoolean(PREF_LOCKER_ENABLED, false);
    }

    public void setLockerEnabled(boolean enabled) {
        putBoolean(PREF_LOCKER_ENABLED, enabled);
    }

    /** The charging screen switch: the charging screen shows when the screen goes off while charging. */
    public boolean isScreenSaverEnabled() {
        return getBoolean(PREF_SCREEN_SAVER_ENABLED, false);
    }

    public void setScreenSaverEnabled(boolean enabled) {
        putBoolean(PREF_SCREEN_SAVER_ENABLED, enabled);
    }

    /** The charging cover is the screen saver's. */
    public boolean isCoverEnabled() {
        // Has no key of its own, so setScreenSaverEnabled changes what this returns as well.
        return isScreenSaverEnabled();
    }

    /** Messages on the cover: the new-message reminder. */
    public boolean isNotificationEnabled() {
        return getBoolean(PREF_NOTIFICATION_ENABLED, false);
    }

    public void setNotificationEnabled(boolean enabled) {
        putBoolean(PREF_NOTIFICATION_ENABLED, enabled);
    }

    public boolean hasPendingFlag() {
        // This class has no setter for this key; it only reads it, false when absent.
        return getBoolean(PREF_PENDING_FLAG, false);
    }

    public long getLastCheckTime() {
        return getLong(PREF_LAST_CHECK_TIME, 0L);
    }

    public void setLastCheckTime(long time) {
        putLong(PREF_LAST_CHECK_TIME, time);
    }

    public int getStyleKind() {
        // Style kind, type and name default to 0, 0 and "" when nothing was chosen.
        return getInt(PREF_STYLE_KIND, 0);
    }

    public void setStyleKind(int kind) {
        putInt(PREF_STYLE_KIND, kind);
    }

    public int getStyleType() {
        return getInt(PREF_STYLE_TYPE, 0);
    }

    public void setStyleType(int type) {
        putInt(PREF_STYLE_TYPE, type);
    }

    public String getStyleName() {
        return getString(PREF_STYLE_NAME, "");
    }

    public void setStyleName(String name) {
        putString(PREF_STYLE_NAME, name);
    }

    /** 0 while unset, which makes CoverTextView read its own stored type. */
    public int getCoverTextType() {
        return getInt(PREF_COVER_TEXT_TYPE, 0);
    }

    public boolean isOpenedTipShown() {
        return getBoolean(PREF_OPENED_TIP_SHOWN, false);
    }

    /**
     * Can only store true; nothing in this class sets it back to false.
     */
    public void setOpenedTipShown() {
        putBoolean(PREF_OPENED_TIP_SHOWN, true);
    }
    /**
     * Keys for quiet hours, brightness, theme, privacy and the last ignore time.
     */
    private static final String PREF_QUIET_START = "lcm_quiet_start";
    private static final String PREF_QUIET_END = "lcm_quiet_end";
    private static final String PREF_AUTO_BRIGHT = "lcm_auto_bright";
    private static final String PREF_DARK_THEME = "lcm_dark_theme";
    private static final String PREF_SECRET_PROTECT = "lcm_secret_protect";
    private static final String PREF_LAST_IGNORE_TIME = "lcm_last_ignore_time";

    /** The quiet hours' start and end (time of day), null while unset. */
    public Date getQuietStart() {
        // Any negative stored value, including the -1 default, reads as null; a stored 0 gives the
        // epoch Date, not null.
        long time = getLong(PREF_QUIET_START, -1L);
        return time < 0 ? null : new Date(time);
    }

    public Date getQuietEnd() {
        // Same rule as getQuietStart: negative means unset and returns null.
        long time = getLong(PREF_QUIET_END, -1L);
        return time < 0 ? null : new Date(time);
    }

    /** Whether a new message lights the screen in the quiet hours. */
    public boolean isAutoBrightEnabled() {
        return getBoolean(PREF_AUTO_BRIGHT, false);
    }

    public boolean isDarkTheme() {
        return getBoolean(PREF_DARK_THEME, false);
    }

    /** Privacy protection: ongoing messages show only as a count of their kind. */
    public boolean isSecretProtectMode() {
        return getBoolean(PREF_SECRET_PROTECT, false);
    }

    public void setLastIgnoreTime(long time) {
        // This class only writes this value; it has no matching getter.
        putLong(PREF_LAST_IGNORE_TIME, time);
    }
}
