/*
 * Stores the launcher's settings as typed getters and setters over the shared LauncherPrefs store,
 * using one key string per setting. Callers reach it through the lazily created singleton from
 * getInstance, and each accessor delegates to prefs. It passes either a bare key or a section name
 * such as COMMON_PREF or DEFAULT_PREF plus a key, and where both a getter and a setter exist they
 * use the same form. The class also fills in SearchSettings: the search accessors and the
 * protected readX and writeX hooks map straight onto prefs. A few methods add logic:
 * setThemeCurrent reports switches between system and custom themes, and the theme set methods
 * keep an ordered id list encoded as one pipe-joined string.
 */
package com.telbenex.launcher.util;

import android.text.TextUtils;

import com.cm.kinfoc.KInfocReporter;
import com.telbenex.business.sdk.SearchSettings;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The search overrides and the section-aware hooks required by SearchSettings use the same prefs
 * store as the launcher's own settings, so both kinds of setting share one storage.
 */
public class LauncherSettings extends SearchSettings {

    /** The upgrade's item states, a table of the launcher's provider. */
    public static final class ItemState {
        public static final android.net.Uri CONTENT_URI = android.net.Uri.parse(
                "content://" + com.telbenex.launcher.LauncherProvider.AUTHORITY + "/itemState");
    }

    /**
     * Assigned only inside the synchronized getInstance, so every caller shares one object and its
     * prefs reference.
     */
    private static LauncherSettings instance;
    /**
     * Fetched once in the constructor from LauncherPrefs.getInstance and never reassigned; every
     * accessor below goes through it.
     */
    private final LauncherPrefs prefs;

    /**
     * Bare key; isSearchBarShown reads it with fallback true.
     */
    private static final String SEARCHBAR_SHOW = "searchbar_show";
    /**
     * Section name, not a key: hasDefault and removeDefault look up caller-supplied keys inside
     * this section.
     */
    private static final String DEFAULT_PREF = "default";

    /**
     * Kept in COMMON_PREF, read with fallback 0 and written through putIntMaybeCommit rather than
     * putInt.
     */
    private static final String KEY_SDTC = "key_sdtc";

    /**
     * Kept in COMMON_PREF, with fallback true.
     */
    private static final String KEY_SDR = "key_sdr";
    /**
     * Section name given as the first argument of the two-part prefs calls; the accessors that
     * pass it use it for both writing and reading their key.
     */
    private static final String COMMON_PREF = "common_pref";

    /**
     * Kept in COMMON_PREF; hasTemperatureF tells its absence apart from a stored false.
     */
    private static final String KEY_TEMPERATURE_F = "is_temperature_f";
    /**
     * Engine id; getDefaultEngineId falls back to 5 when nothing was written.
     */
    private static final String DEFAULT_ENGINE_ID = "default_engine_id";
    /**
     * One-way mark: only true is ever written by this class.
     */
    private static final String HAS_ALERT_SET_LAUNCHER = "has_alert_set_launcher";
    /**
     * String kept in COMMON_PREF; it reads back as null until set.
     */
    private static final String SYSTEM_CLOCK_INFO = "system_clock_info";

    /**
     * Kept in COMMON_PREF with fallback false.
     */
    private static final String LAST_IS_CM_LAUNCHER = "last_is_cm_launcher";
    /**
     * Cm boost
     */
    private static final String CM_BOOST = "cm_boost";
    /**
     * Both boost flags are plain booleans with fallback false.
     */
    private static final String CM_FIRST_BOOST = "cm_first_boost";

    /**
     * Support tap booster
     */
    private static final String INSTALL_SUPPORT_TAP_BOOSTER = "install_support_tap_booster";

    /**
     * Kept in COMMON_PREF; hasNavigationbarHeight tells an unset height apart from a stored 0.
     */
    private static final String NAVIGATIONBAR_HEIGHT = "navigationbar_height";

    /**
     * Timestamp read with fallback -1, so an unset value cannot be mistaken for a stored 0.
     */
    private static final String LAST_LAUNCH_WALLPAPER_TIME = "last_launch_wallpaper_time";

    /**
     * The disappear and appear times of the theme unread flag, each read with fallback 0.
     */
    private static final String LAST_THEME_UNREAD_FLAG_DISAPPEAR_TIME = "last_theme_unread_flag_disappear_time";
    private static final String LAST_THEME_UNREAD_FLAG_APPEAR_TIME = "last_theme_unread_flag_appear_time";
    /**
     * Counter read with fallback 0.
     */
    private static final String THEME_CIRCLE_ANIMATION_START_TIMES = "theme_circle_animation_start_times";

    /**
     * Timestamp with fallback 0.
     */
    private static final String THEME_UNREAD_FLAG_SHOW_TIME_FIRST_DAY = "theme_unread_flag_show_time_first_day";
    // 标记这天是不是第一天
    private static final String SHOULD_SHOW_THEME_UNREAD_FLAG_FIRST_DAY = "should_show_theme_unread_flag_first_day";
    // 主题和特效的Flag有没有新的未读的
    private static final String THEME_UNREAD_FLAG = "theme_unread_flag";
    /**
     * Long read with fallback 0.
     */
    private static final String THEME_UNREAD_ANIMATION_TIME = "theme_unread_animation_time";

    /**
     * Timestamp of the last unread query, with fallback 0.
     */
    private static final String LAST_THEME_UNREAD_QUERY_TIME = "last_theme_unread_query_time";
    /**
     * Stored as a string; its getter returns "0" when unset.
     */
    private static final String THEME_UNREAD_VERSION = "theme_unread_version";

    /**
     * Joined with a promotion id to form one boolean key per promotion, so id "7" maps to
     * "reported_promotion_7".
     */
    private static final String RPT_PREFIX = "reported_promotion_";

    /**
     * One-way mark, set only by markKeyHasShowFakeNotic.
     */
    private static final String KEY_SHOW_FAKE_NOTIC = "key_has_show_fake_notic";

    /**
     * One-way mark, set only by markKeyHomeDroped.
     */
    private static final String KEY_HOME_DROPED = "key_home_droped";

    /**
     * String key read with fallback null.
     */
    private static final String WEATHER_LINK = "weather_link";

    /**
     * Boolean with fallback false.
     */
    private static final String KEY_WALLPAPER_BIG_TYPE = "key_wallpaper_big_type";

    /**
     * One-way mark, set only by markSubcribedFb.
     */
    private static final String KEY_SUBCRIBE_FB = "subcribed_fb";

    /**
     * Int with fallback 0.
     */
    private static final String SEARCH_LAST_TREND_INDEX = "search_last_trend_index";

    /**
     * String read back as null until setSearchLastDate runs.
     */
    private static final String SEARCH_LAST_DATE = "search_last_date";

    /**
     * Long with fallback 0; the stored key string is spelled differently from the constant's name.
     */
    private static final String SEARCH_TRENDING_REQ_DATE = "search_trending_reqeust_time";

    /**
     * Public key whose presence in COMMON_PREF decides shouldShowGuide; the value stored under it
     * is never read.
     */
    public static final String GUIDE_FLAG = "5D0088D0-08B2-4C29-881A-C42DD54C2E8E";

    /**
     * One-way mark.
     */
    private static final String CLICK_MENU_ITEM_SCORE = "click_menu_item_score";

    /**
     * Long read with fallback -1.
     */
    private static final String FIRST_LAUNCH_TIME = "first_launch_time";

    /**
     * Both new-user marks are one-way and kept under separate keys, so neither implies the other.
     */
    private static final String NEW_USER = "new_user";

    private static final String NEW_USER_10700 = "new_user_10700";

    /**
     * One-way mark.
     */
    private static final String WALLPAPER_PRELOADED = "wallpaper_preLoaded";

    /**
     * Int with fallback 0.
     */
    private static final String LOW_MODELS_STATUS = "low_models_status";

    /**
     * Int with fallback 0.
     */
    private static final String KEY_NEWS_VERSION = "key_news_version";
    /**
     * The navigator flags below, up to the search navigator, default to false.
     */
    private static final String KEY_FOLDER_SINGLE_MODE_NAVIGATOR = "key_folder_single_mode_navigator";
    private static final String KEY_FAST_SLIP_NAVIGATOR = "key_fast_slip_navigator";
    private static final String KEY_FOLDER_SCROLL_NAVIGATOR = "key_folder_scroll_navigator";
    private static final String KEY_FOLDER_CLICK_NAVIGATOR = "key_folder_click_navigator";
    private static final String KEY_SEARCH_NAVIGATOR = "key_search_navigator";
    /**
     * String with fallback empty string.
     */
    private static final String KEY_APPLOCK_HOST = "key_app_lock_host";

    /**
     * 当前正在使用的主题
     */
    private static final String THEME_CURRENT = "theme_current";
    /**
     * Ordered set of theme ids joined by "|"; see addThemeCurrentSet and getThemeCurrentSet.
     */
    private static final String THEME_CURRENT_SET = "theme_current_set";
    /**
     * Long written by setTimeDissolveLast.
     */
    private static final String KEY_TIMEDISSOVLE_LAST = "time_dissolve_last";
    /**
     * Boolean with fallback false.
     */
    private static final String KEY_THEME_LIVEWALLPAPER_ENABLE = "key_theme_livewallpaper_enable";

    /**
     * Public key of the search bar's trending index, read with fallback 0.
     */
    public static final String SEARCHBAR_TRENDING_INDEX = "search_bar_trend_index";

    /**
     * One-shot flag: true until markFirstStartWeather stores false.
     */
    private static final String KEY_FIRST_START_WEATHER = "first_start_weather";
    /**
     * Kept in COMMON_PREF with fallback false.
     */
    private static final String KEY_MOVE_MODE = "key_move_mode";
    /**
     * The move mode enum and default screen are kept in COMMON_PREF with fallback 0.
     */
    private static final String KEY_MOVE_MODE_ENUM = "key_move_mode_enum";
    private static final String KEY_DEFAULT_SCREEN = "key_default_screen";
    /**
     * Version code stored before an upgrade; its getter takes the fallback from the caller.
     */
    private static final String APP_VERSION_BEFORE_UPGRADE = "app_version_before_upgrade";
    //hotseat size, default = 4
    private static final String KEY_HOTSEAT_SIZE = "key_hotseat_size";
    /**
     * Kept in COMMON_PREF with fallback true.
     */
    private static final String KEY_SETDEFAULT_NEWSTYLE = "key_setdefault_newstyle";
    //should show neweffects dialog?
    private static final String KEY_SHOW_NEWEFFECTS_DIALOG = "key_show_neweffects_dialog";
    /**
     * The search toggles from here down to the history key default to true when unset.
     */
    private static final String KEY_SEARCH_APP_CLOUND = "key_search_app_clound";
    //是否搜索库搜索应用
    private static final String KEY_SEARCH_APP_LOCAL = "key_search_app_local";
    private static final String KEY_SEARCH_TABLE_TOP = "key_search_table_top";
    //是否保存最近搜索
    private static final String KEY_SEARCH_RECENT = "key_search_recent";
    //是否返回搜索推荐
    private static final String KEY_SEARCH_TRENDING = "key_search_trending";
    //应用搜索结果排序方式
    private static final String KEY_SEARCH_RESULT_ORDER = "key_search_result_order";
    /**
     * Boolean with fallback true.
     */
    private static final String KEY_SEARCH_FIRST_PAGE_AD_CLOUND = "key_search_first_page_ad_clound";
    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    /**
     * Int with fallback 0; the stored key string differs from the constant's name.
     */
    private static final String KEY_SEARCH_SHOW_COUNT = "key_no_search_show_count";


    /**
     * android省电系统 无边模式 之前的状态
     */
    private static final String KEY__SCREEN_SAVER_STATE_BLEACH_MODE = "screen_saver_state_bleach";
    /**
     * android省电系统 桌面时间电量
     */
    private static final String KEY__SCREEN_SAVER_CHARGE_TOGGLE = "screen_saver_charge_toggle";
    /**
     * 记录Alert窗口是否自动旋转
     */
    private static final String KEY_ALERT_WIDGET_AUTO_ROTATION = "alert_widget_auto_rotation";

    //特效
    private static final String KEY_CANDIY = "key_candiy";
    //language
    private static final String KEY_LANG_IN_LAST_LAUNCH = "key_lang_in_last_launch";

    //theme
    private static final String KEY_THEME_IN_LAST_LAUNCH = "key_theme_in_last_launch";

    // diy theme
    private static final String KEY_DIY_THEME_SHARE_DATA = "key_diy_theme_share_data";
    /**
     * The stored key string lacks the "diy" part that the constant's name carries.
     */
    private static final String KEY_DIY_THEME_SHARE_ID = "key_theme_share_id";

    /**
     * Width and height read with fallback -1 when never stored.
     */
    private static final String KEY_WALLPAPER_WIDTH = "key_wallpaper_width";
    private static final String KEY_WALLPAPER_HEIGHT = "key_wallpaper_height";

    /**
     * Int with fallback 0.
     */
    private static final String KEY_USE_NEW_ICON = "key_use_new_icon";
    /**
     * Counter with fallback 0, overwritten whole by its setter.
     */
    private static final String KEY_USER_SORT_APPS_SUCCESS_COUNT = "key_user_sort_apps_success_count";
    //软件分享时间
    private static final String KEY_LAST_SHARE_TIME = "key_last_share_time";

    /** Hide app by gesture navigator */
    private static final String KEY_HIDEAPP_GESTURE_NAVIGATOR = "key_hideapp_gesture_navigator";

    /* cpu count*/
    private static final String KEY_CPU_COUNT = "key_cpu_count";

    /** Desktop effect type */
    private static final String DESKTOP_EFFECT_TYPE = "key_effect_desktop_type";
    /** Folder effect type */
    private static final String FOLDER_EFFECT_TYPE = "key_effect_folder_type";
    /** Drawer effect type */
    private static final String DRAWER_EFFECT_TYPE = "key_effect_drawer_type";

    /**
     * Boolean with fallback false.
     */
    private static final String IS_LAUNCHER_FROM_THEME = "is_launcher_from_theme";

    /**
     * Int whose getter takes the fallback from the caller.
     */
    private static final String FIRST_INSTALL_LAUNCHER_VERSION = "first_install_launcher_version";

    /**
     * 控制是否弹出cm club的kt
     */
    private static final String CM_CLUB_HAS_SHOW_GUIDE = "cm_club_has_show_guide";

    /**
     * String set stored under a bare key.
     */
    private static final String SUPPORT_CUSTOM_CONTENT_LANGUAGES = "support_custom_content_languages";

    /**
     * Boolean with fallback false.
     */
    private static final String ENABLE_CUSTOM_CONTENT = "enable_custom_content";

    /**
     * The effect and weather banner flags both default to true.
     */
    private static final String EFFECT_UNREAD_FLAG = "effect_unread_flag";

    private static final String WEATHER_BANNER_FLAG = "weather_banner_flag";

    /**
     * One-way marks for the theme shortcut and wallpaper installs.
     */
    private static final String KEY_HAS_INSTALL_THEME_SHORTCUT = "has_install_theme_shortcut";

    private static final String KEY_HAS_INSTALL_THEME_WALLPAPER = "has_install_theme_wallpaper";

    /**
     * Boolean with fallback false.
     */
    private static final String IS_USE_SERVER_APP_LAYOUT_MODE = "is_use_server_app_layout_mode";
    /**
     * pushdata拉取的间隔
     */
    private static final String NOTIFICATION_PUSHDATA_INTERCYCLE_TIME = "notification_pushdata_intercycle_time";

    /**
     * Int with fallback 0.
     */
    private static final String APP_LAYOUT_SERVER_RPTCODE = "app_layout_server_rp_code";

    /**
     * 记录boostad显示时间。
     */
    private static final String BOOSTAD_SHOW_TIME = "boostad_show_time";


    /**记录锁屏的上报时间 日期*/
    private static final String SCREEN_SAVER_REPORT_TIME = "screen_saver_report_time";

    /**
     * Long whose getter falls back to the current time, not to a constant.
     */
    private static final String APP_UPGRADE_TIME = "app_upgrade_time";

    /**
     * 是否点击过首页的锁屏评分(可能企边界的评分)
     */
    private static final String SCREEN_SAVER_RATING_CLICKED = "key_lwp_rating_clicked";
    /**
     * 首页锁屏评分点击时间, 只存储点击信息.
     */
    private static final String SCREEN_SAVER_RATING_CLICKED_TIME = "key_lwp_rating_clicked_time";
    /**
     * 是否点击过现实红点.
     */
    private static final String KEY_RED_NOTIFY_CLICKED = "key_red_notify_clicked";

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private LauncherSettings() {
        prefs = LauncherPrefs.getInstance();
    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance; later
     * calls return the cached one.
     */
    public static synchronized LauncherSettings getInstance() {
        if (null == instance) {
            instance = new LauncherSettings();
        }

        return instance;
    }

    /**
     * 获取 配置管理器
     * @return 配置管理器
     */
    public LauncherPrefs getPrefs() {
        // Same store as these accessors use, so a value written through it under one of the keys
        // above shows up in the matching getter.
        return prefs;
    }

    /**
     * 设置是否显示searchbar.
     */
    @Override
    public void setSearchBarShown(boolean show) {
        prefs.putBoolean(SEARCHBAR_SHOW, show);
    }

    /**
     * 获取是否显示searchbar.
     */
    @Override
    public boolean isSearchBarShown() {
        // Defaults to true: the search bar counts as shown until it is explicitly turned off.
        return prefs.getBoolean(SEARCHBAR_SHOW, true);
    }

    /**
     * 设置是否显示的温度是F.
     */
    public void setTemperatureF(boolean isTempF) {
        prefs.putBoolean(COMMON_PREF, KEY_TEMPERATURE_F, isTempF);
    }

    /**
     * 判断是否设置是否显示的温度是F.
     */
    public boolean hasTemperatureF() {
        // Tells "never chosen" apart from an explicit false, which isTemperatureF cannot do
        // because it also returns false when the key is unset.
        return prefs.hasKey(COMMON_PREF, KEY_TEMPERATURE_F);
    }

    /**
     * 读取是否显示的温度是F.
     */
    public boolean isTemperatureF() {
        return prefs.getBoolean(COMMON_PREF, KEY_TEMPERATURE_F, false);
    }

    /**
     *设置搜索供应商ID.
     */
    @Override
    public void setDefaultEngineId(int defaultEngine) {
        prefs.putInt(DEFAULT_ENGINE_ID, defaultEngine);
    }

    /**
     *读取搜索供应商ID.
     */
    @Override
    public int getDefaultEngineId() {
        // Returns 5 when no engine id was ever written.
        return prefs.getInt(DEFAULT_ENGINE_ID, 5);
    }

    /**
     * 判断hashkey是否存在
     */
    public boolean hasDefault(String hashKey) {
        // Looks the caller-supplied key up in the DEFAULT_PREF section.
        return prefs.hasKey(DEFAULT_PREF, hashKey);
    }

    public void removeDefault(String key) {
        prefs.removeKey(DEFAULT_PREF, key);
    }

    /**
     * Check if alerted set as launcher
     *
     * @return true if alerted
     */
    public boolean isAlertSetLauncher() {
        // False until setAlertSetLauncher runs; nothing in this class writes false back.
        return prefs.getBoolean(HAS_ALERT_SET_LAUNCHER, false);
    }

    /**
     * Add set as launcher alert record.
     */
    public void setAlertSetLauncher() {
        prefs.putBoolean(HAS_ALERT_SET_LAUNCHER, true);
    }

    public void setSystemClockInfo(String info) {
        prefs.putString(COMMON_PREF, SYSTEM_CLOCK_INFO, info);
    }

    public String getSystemClockInfo() {
        // Null when no clock info was ever stored.
        return prefs.getString(COMMON_PREF, SYSTEM_CLOCK_INFO, null);
    }

    public void setLastIsCmLauncher(boolean isCmLauncher) {
        prefs.putBoolean(COMMON_PREF, LAST_IS_CM_LAUNCHER, isCmLauncher);
    }

    public boolean isLastIsCmLauncher() {
        return prefs.getBoolean(COMMON_PREF, LAST_IS_CM_LAUNCHER, false);
    }

    public int getKeySdtc() {
        return prefs.getInt(COMMON_PREF, KEY_SDTC, 0);
    }

    public void setKeySdtc(int keySdtc) {
        // The only int setter here that goes through putIntMaybeCommit, with its flag set to true,
        // instead of putInt.
        prefs.putIntMaybeCommit(COMMON_PREF, KEY_SDTC, keySdtc, true);
    }

    public void setKeySdr(boolean keySdr) {
        prefs.putBoolean(COMMON_PREF, KEY_SDR, keySdr);
    }

    public boolean isKeySdr() {
        // Defaults to true, unlike most booleans here.
        return prefs.getBoolean(COMMON_PREF, KEY_SDR, true);
    }

    public void setNavigationbarHeight(int height) {
        prefs.putInt(COMMON_PREF, NAVIGATIONBAR_HEIGHT, height);
    }

    public boolean hasNavigationbarHeight() {
        // getNavigationbarHeight returns 0 both when unset and when 0 was stored; this check
        // separates the two.
        return prefs.hasKey(COMMON_PREF, NAVIGATIONBAR_HEIGHT);
    }

    public int getNavigationbarHeight() {
        return prefs.getInt(COMMON_PREF, NAVIGATIONBAR_HEIGHT, 0);
    }

    /*最新版本*/
    private static final String SHORTCUT_VERSION = "shortcut_version";

    /**
     * 获取最新版本
     */
    @Override
    public int getShortcutVersion(int defaultInt) {
        // The caller supplies the value returned when no version was stored.
        return prefs.getInt(SHORTCUT_VERSION, defaultInt);
    }

    /**
     * 设置最新版本
     */
    @Override
    public void setShortcutVersion(int keySdtc) {
        // Despite the parameter name, this writes SHORTCUT_VERSION under the bare key and leaves
        // KEY_SDTC untouched.
        prefs.putInt(SHORTCUT_VERSION, keySdtc);
    }

    public int getAppVersionBeforeUpgrade(int defaultInt) {
        // The fallback comes from the caller, so passing a value no real version uses reveals that
        // nothing was recorded.
        return prefs.getInt(APP_VERSION_BEFORE_UPGRADE, defaultInt);
    }

    public void setAppVersionBeforeUpgrade(int versionCode) {
        prefs.putInt(APP_VERSION_BEFORE_UPGRADE, versionCode);
    }

    public boolean isCmBoost() {
        return prefs.getBoolean(CM_BOOST, false);
    }

    public void setCmBoost(boolean iscmboost){
        prefs.putBoolean(CM_BOOST, iscmboost);
    }

    public boolean isCmFirstBoost() {
        return prefs.getBoolean(CM_FIRST_BOOST, false);
    }

    public void setCmFirstBoost(boolean iscmboost){
        prefs.putBoolean(CM_FIRST_BOOST, iscmboost);
    }

    private static final String FIRST_LAUNCHER_REPORT = "first_launcher_report";

    public boolean isFirstLauncherReport() {
        // One-shot flag: true until markFirstLauncherReport stores false, and false from then on.
        return prefs.getBoolean(FIRST_LAUNCHER_REPORT, true);
    }

    public void markFirstLauncherReport() {
        // Writes false; nothing here sets it back to true.
        prefs.putBoolean(FIRST_LAUNCHER_REPORT, false);
    }

    private static final String FIRST_CLICK_FOLDER_NEARBY_REPORT = "first_click_folder_nearby_report";

    public boolean isFirstClickFolderNearbyReport() {
        // Same one-shot pattern as isFirstLauncherReport, under its own key.
        return prefs.getBoolean(FIRST_CLICK_FOLDER_NEARBY_REPORT, true);
    }

    public void markFirstClickFolderNearbyReport() {
        prefs.putBoolean(FIRST_CLICK_FOLDER_NEARBY_REPORT, false);
    }

    private static final String FIRST_CLICK_FOLDER_MOREAPP_REPORT = "first_click_folder_moreapp_report";
    
    public boolean isFirstClickFolderMoreappReport() {
        // Same one-shot pattern, under its own key.
        return prefs.getBoolean(FIRST_CLICK_FOLDER_MOREAPP_REPORT, true);
    }

    public void markFirstClickFolderMoreappReport() {
        prefs.putBoolean(FIRST_CLICK_FOLDER_MOREAPP_REPORT, false);
    }

    private static final String KEY_FIRST_LAUNCH_FOR_SETLAUNCHER = "key_first_launch_for_setlauncher";

    public boolean isFirstLaunchForSetlauncher() {
        // Same one-shot pattern; true until markFirstLaunchForSetlauncher runs.
        return prefs.getBoolean(KEY_FIRST_LAUNCH_FOR_SETLAUNCHER, true);
    }

    public void markFirstLaunchForSetlauncher() {
        prefs.putBoolean(KEY_FIRST_LAUNCH_FOR_SETLAUNCHER, false);
    }

    public void setInstallSupportTapBooster(long time) {
        // Stores a time value; getInstallSupportTapBooster returns 0 when none was stored.
        prefs.putLong(INSTALL_SUPPORT_TAP_BOOSTER, time);
    }

    public long getInstallSupportTapBooster() {
        return prefs.getLong(INSTALL_SUPPORT_TAP_BOOSTER, 0);
    }

    public void setLastLaunchWallpaperTime(long time) {
        prefs.putLong(LAST_LAUNCH_WALLPAPER_TIME, time);
    }

    public long getLastLaunchWallpaperTime() {
        // Returns -1, not 0, when no time was stored.
        return prefs.getLong(LAST_LAUNCH_WALLPAPER_TIME, -1);
    }

    public void setLastThemeUnreadFlagDisappearTime(long time) {
        prefs.putLong(LAST_THEME_UNREAD_FLAG_DISAPPEAR_TIME, time);
    }

    public long getLastThemeUnreadFlagDisappearTime() {
        // Fallback 0 when never stored, as with the appear time below.
        return prefs.getLong(LAST_THEME_UNREAD_FLAG_DISAPPEAR_TIME, 0);
    }

    public void setLastThemeUnreadFlagAppearTime(long time) {
        prefs.putLong(LAST_THEME_UNREAD_FLAG_APPEAR_TIME, time);
    }

    public long getLastThemeUnreadFlagAppearTime() {
        return prefs.getLong(LAST_THEME_UNREAD_FLAG_APPEAR_TIME, 0);
    }

    public void setThemeCircleAnimationStartTimes(int times) {
        prefs.putInt(THEME_CIRCLE_ANIMATION_START_TIMES, times);
    }

    public int getThemeCircleAnimationStartTimes() {
        return prefs.getInt(THEME_CIRCLE_ANIMATION_START_TIMES, 0);
    }

    public void setThemeUnreadFlagShowTimeFirstDay(long time) {
        prefs.putLong(THEME_UNREAD_FLAG_SHOW_TIME_FIRST_DAY, time);
    }

    public long getThemeUnreadFlagShowTimeFirstDay() {
        return prefs.getLong(THEME_UNREAD_FLAG_SHOW_TIME_FIRST_DAY, 0);
    }

    public void setShouldShowThemeUnreadFlagFirstDay(boolean should) {
        prefs.putBoolean(SHOULD_SHOW_THEME_UNREAD_FLAG_FIRST_DAY, should);
    }

    public boolean isShouldShowThemeUnreadFlagFirstDay() {
        // Defaults to true, so the first-day flag stays on until it is explicitly cleared.
        return prefs.getBoolean(SHOULD_SHOW_THEME_UNREAD_FLAG_FIRST_DAY, true);
    }

    public void setThemeUnreadFlag(boolean hasUnread) {
        // Read back by isThemeUnreadFlag, which defaults to false.
        prefs.putBoolean(THEME_UNREAD_FLAG, hasUnread);
    }

    public long getThemeUnreadAnimationTime() {
        return prefs.getLong(THEME_UNREAD_ANIMATION_TIME, 0);
    }

    public void setThemeUnreadAnimationTime(long time) {
        prefs.putLong(THEME_UNREAD_ANIMATION_TIME, time);
    }

    public long getLastThemeUnreadQueryTime() {
        return prefs.getLong(LAST_THEME_UNREAD_QUERY_TIME, 0);
    }

    public void setLastThemeUnreadQueryTime(long time) {
        prefs.putLong(LAST_THEME_UNREAD_QUERY_TIME, time);
    }

    public String getThemeUnreadVersion() {
        // Returns the string "0" when no version was stored, so this fallback never yields null.
        return prefs.getString(THEME_UNREAD_VERSION, "0");
    }

    public void setThemeUnreadVersion(String version) {
        prefs.putString(THEME_UNREAD_VERSION, version);
    }

    private static final String THEME_UNREAD_ANIMATION = "theme_unread_animation";

    public boolean isThemeUnreadAnimation() {
        return prefs.getBoolean(THEME_UNREAD_ANIMATION, false);
    }

    public void setThemeUnreadAnimation(boolean hasAnimation) {
        prefs.putBoolean(THEME_UNREAD_ANIMATION, hasAnimation);
    }

    public boolean isThemeUnreadFlag() {
        // Reads the key that setThemeUnreadFlag writes.
        return prefs.getBoolean(THEME_UNREAD_FLAG, false);
    }

    public boolean isReportedPromotion(String id) {
        // Each promotion id has its own key, RPT_PREFIX plus the id, so id "7" is checked under
        // "reported_promotion_7"; string concatenation turns a null id into the text "null".
        return prefs.getBoolean(RPT_PREFIX + id, false);
    }

    public void markReportedPromotion(String id) {
        // Writes true under the same per-id key; marking an id twice just rewrites true.
        prefs.putBoolean(RPT_PREFIX + id, true);
    }

    public void markSubcribedFb() {
        // One-way mark: only true is ever written here.
        prefs.putBoolean(KEY_SUBCRIBE_FB, true);
    }

    public boolean isSubcribedFb() {
        return prefs.getBoolean(KEY_SUBCRIBE_FB, false);
    }

    public boolean isKeyHasShowFakeNotic() {
        return prefs.getBoolean(KEY_SHOW_FAKE_NOTIC, false);
    }

    public void markKeyHasShowFakeNotic() {
        // One-way mark with no matching clear in this class.
        prefs.putBoolean(KEY_SHOW_FAKE_NOTIC, true);
    }

    public boolean isKeyHomeDroped() {
        return prefs.getBoolean(KEY_HOME_DROPED, false);
    }

    public void markKeyHomeDroped() {
        // One-way mark with no matching clear in this class.
        prefs.putBoolean(KEY_HOME_DROPED, true);
    }

    public boolean isKeyWallpaperBigType() {
        return prefs.getBoolean(KEY_WALLPAPER_BIG_TYPE, false);
    }

    public void setKeyWallpaperBigType(boolean bigType) {
        prefs.putBoolean(KEY_WALLPAPER_BIG_TYPE,bigType);
    }

    /**
     * get search last trending index .
     */
    @Override
    public int getSearchLastTrendIndex() {
        // Fallback 0 when no index was stored.
        return prefs.getInt(SEARCH_LAST_TREND_INDEX, 0);
    }

    /**
     * last search date.
     */
    @Override
    public String getLastSearchDate() {
        // Null until setSearchLastDate has stored a value.
        return prefs.getString(SEARCH_LAST_DATE, null);
    }

    /**
     * set search last date.
     */
    @Override
    public void setSearchLastDate(String dateTime) {
        prefs.putString(SEARCH_LAST_DATE, dateTime);
    }

    @Override
    public long getSearchTrendingRequestTime() {
        // Returns 0 when no request time was stored.
        return prefs.getLong(SEARCH_TRENDING_REQ_DATE, 0);
    }

    @Override
    public void setSearchTrendingRequestTime(long time) {
        prefs.putLong(SEARCH_TRENDING_REQ_DATE, time);
    }
    
    /**
     * 是否显示过导航的tips/定位桌面图标
     */
    public boolean shouldShowGuide() {
        // True while GUIDE_FLAG is absent from COMMON_PREF; only presence counts, so any stored
        // value hides the guide.
        return !prefs.hasKey(COMMON_PREF, GUIDE_FLAG);
    }

    public void clearGuideFlag() {
        // Storing any int makes the key present, so shouldShowGuide returns false from then on;
        // the 0 itself is never read.
        prefs.putInt(COMMON_PREF, GUIDE_FLAG, 0);
    }

    public void markClickMenuItemScore() {
        prefs.putBoolean(CLICK_MENU_ITEM_SCORE, true);
    }

    public boolean isClickMenuItemScore() {
        return prefs.getBoolean(CLICK_MENU_ITEM_SCORE, false);
    }

    public void setFirstLaunchTime(long time) {
        prefs.putLong(FIRST_LAUNCH_TIME, time);
    }

    public long getFirstLaunchTime() {
        // Returns -1 when nothing was stored, so an unset time cannot be confused with a stored 0.
        return prefs.getLong(FIRST_LAUNCH_TIME, -1);
    }

    public void markNewUser() {
        // One-way mark, independent of markNewUser10700.
        prefs.putBoolean(NEW_USER, true);
    }

    public boolean isNewUser() {
        return prefs.getBoolean(NEW_USER, false);
    }

    public void markNewUser10700() {
        prefs.putBoolean(NEW_USER_10700, true);
    }

    public boolean isNewUser10700() {
        return prefs.getBoolean(NEW_USER_10700, false);
    }

    public boolean isWallpaperPreLoaded() {
        return prefs.getBoolean(WALLPAPER_PRELOADED, false);
    }

    public void markWallpaperPreLoaded() {
        prefs.putBoolean(WALLPAPER_PRELOADED, true);
    }

    public int getLowModelsStatus() {
        // Fallback 0 when nothing was stored.
        return prefs.getInt(LOW_MODELS_STATUS, 0);
    }

    public void setLowModelsStatus(int status) {
        prefs.putInt(LOW_MODELS_STATUS, status);
    }

    public void setKeyNewsVersion(int newsCode) {
        prefs.putInt(KEY_NEWS_VERSION, newsCode);
    }

    public int getKeyNewsVersion() {
        return prefs.getInt(KEY_NEWS_VERSION, 0);
    }

    public void setKeyFolderSingleModeNavigator(boolean isShow){
        prefs.putBoolean(KEY_FOLDER_SINGLE_MODE_NAVIGATOR, isShow);
    }

    public boolean isKeyFolderSingleModeNavigator(){
        return prefs.getBoolean(KEY_FOLDER_SINGLE_MODE_NAVIGATOR, false);
    }

    public void setKeyFastSlipNavigator(boolean isShow){
        prefs.putBoolean(KEY_FAST_SLIP_NAVIGATOR, isShow);
    }

    public boolean isKeyFastSlipNavigator(){
        return prefs.getBoolean(KEY_FAST_SLIP_NAVIGATOR, false);
    }

    public void setKeyFolderScrollNavigator(boolean isShow){
        prefs.putBoolean(KEY_FOLDER_SCROLL_NAVIGATOR, isShow);
    }

    @Override
    public boolean isFolderScrollNavigator(){
        // Overrides SearchSettings and reads the key that setKeyFolderScrollNavigator writes,
        // defaulting to false.
        return prefs.getBoolean(KEY_FOLDER_SCROLL_NAVIGATOR, false);
    }

    public void setKeyFolderClickNavigator(boolean isShow){
        prefs.putBoolean(KEY_FOLDER_CLICK_NAVIGATOR, isShow);
    }

    @Override
    public void setSearchNavigator(boolean isShow){
        prefs.putBoolean(KEY_SEARCH_NAVIGATOR, isShow);
    }

    @Override
    public boolean isSearchNavigator(){
        return prefs.getBoolean(KEY_SEARCH_NAVIGATOR, false);
    }

    public void setKeyAppLockHost(String host) {
        prefs.putString(KEY_APPLOCK_HOST, host);
    }

    public String getKeyAppLockHost() {
        // Returns an empty string, not null, when no host was stored.
        return prefs.getString(KEY_APPLOCK_HOST, "");
    }

    /**
     * Reports only when the theme flips between system and custom. A null, empty or "SYSTEM" value
     * counts as system, and anything else as custom. Going from "SYSTEM" to "abc" reports; "abc"
     * to "def", or null to "SYSTEM", does not. The old value is read through the singleton, which
     * is this same object because the constructor is private.
     */
    public void setThemeCurrent(String theme) {
        //判断这次修改之前是否是自主题，如果和以前不一样，就上报一次
        String nowTheme = LauncherSettings.getInstance().getThemeCurrent();
        // True only for a non-empty old value other than "SYSTEM".
        boolean oldIt = false;
        if (!TextUtils.isEmpty(nowTheme)) {
            if (!"SYSTEM".equals(nowTheme)) {
                oldIt = true;
            }
        }
        // The same test applied to the incoming value.
        boolean newIt = false;
        if (!TextUtils.isEmpty(theme)) {
            if (!"SYSTEM".equals(theme)) {
                newIt = true;
            }
        }
        // The new theme is stored whether or not a report follows, and before any report is sent.
        prefs.putString(THEME_CURRENT, theme);
        // Flags that differ mean a switch between system and custom.
        if (oldIt != newIt) {
            // The report is skipped while UserBehaviorReporter is disabled; the stored theme stays
            // changed either way.
            if (UserBehaviorReporter.getInstance().isEnabled()) {
                KInfocReporter.report();
            }
        }
    }

    @Override
    public String getThemeCurrent() {
        // Null when no theme was stored.
        return prefs.getString(THEME_CURRENT, null);
    }

    /**
     * Appends an id to the stored ordered set, which keeps first-insertion order and ignores
     * duplicates. With "a|b" stored, adding "c" stores "a|b|c" and adding "a" leaves "a|b". Ids
     * must not contain "|", because reading splits on it.
     */
    public void addThemeCurrentSet(String theme) {
        LinkedHashSet<String> set = getThemeCurrentSet();
        set.add(theme);
        StringBuffer buffer = new StringBuffer();
        for (String item: set) {
            buffer.append(item).append("|");
        }
        // The set holds at least the added id, so the buffer is non-empty and dropping the last
        // character removes only the trailing "|".
        String trim = buffer.substring(0, buffer.length() - 1);
        prefs.putString(THEME_CURRENT_SET, trim);
    }

    public void removeThemeCurrentSet(String themeId) {
        LinkedHashSet<String> set = getThemeCurrentSet();
        // Nothing is written when the id is absent.
        if (set.contains(themeId)) {
            set.remove(themeId);
            StringBuffer buffer = new StringBuffer();
            for (String item: set) {
                buffer.append(item).append("|");
            }
            // Stays null when the removed id was the last one, and null is then what gets stored.
            String trim = null;
            int length = buffer.length();
            // Guards the substring: an empty buffer would give an end index of -1.
            if (length > 0) {
                trim = buffer.substring(0, buffer.length() - 1);
            }
            prefs.putString(THEME_CURRENT_SET, trim);
        }
    }

    /**
     * Builds a fresh raw-typed set on each call, filled only with String pieces; changing it does
     * not touch storage until addThemeCurrentSet or removeThemeCurrentSet writes it back.
     */
    public LinkedHashSet getThemeCurrentSet() {
        LinkedHashSet set = new LinkedHashSet();
        // A null result means nothing is stored, which gives an empty set.
        String keyThemeCurrentSet = prefs.getString(THEME_CURRENT_SET, null);
        if (null != keyThemeCurrentSet) {
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // match the empty string between every character.
            String[] split = keyThemeCurrentSet.split("\\|");
            for (int i = 0; i < split.length; i++) {
                set.add(split[i]);
            }
        }
        return set;
    }

    public void setKeyThemeLivewallpaperEnable(boolean enable) {
        prefs.putBoolean(KEY_THEME_LIVEWALLPAPER_ENABLE, enable);
    }

    public boolean isKeyThemeLivewallpaperEnable() {
        return prefs.getBoolean(KEY_THEME_LIVEWALLPAPER_ENABLE, false);
    }

    @Override
    public int getSearchBarTrendIndex() {
        return prefs.getInt(SEARCHBAR_TRENDING_INDEX, 0);
    }

    @Override
    public void setSearchBarTrendIndex(int num) {
        prefs.putInt(SEARCHBAR_TRENDING_INDEX, num);
    }

    public boolean isFirstStartWeather() {
        // One-shot: true until markFirstStartWeather stores false.
        return prefs.getBoolean(KEY_FIRST_START_WEATHER, true);
    }

    public void markFirstStartWeather() {
        prefs.putBoolean(KEY_FIRST_START_WEATHER, false);
    }

    public boolean isKeyMoveMode() {
        // Read from COMMON_PREF with fallback false.
        return prefs.getBoolean(COMMON_PREF, KEY_MOVE_MODE, false);
    }

    public int getKeyMoveModeEnum() {
        return prefs.getInt(COMMON_PREF, KEY_MOVE_MODE_ENUM, 0);
    }

    public void setKeyMoveModeEnum(int moveModeEnum) {
        prefs.putInt(COMMON_PREF, KEY_MOVE_MODE_ENUM, moveModeEnum);
    }

    public int getKeyDefaultScreen() {
        return prefs.getInt(COMMON_PREF, KEY_DEFAULT_SCREEN, 0);
    }

    public void setKeyDefaultScreen(int defaultScreen) {
        prefs.putInt(COMMON_PREF, KEY_DEFAULT_SCREEN, defaultScreen);
    }

    public int getKeyHotseatSize() {
        return prefs.getInt(COMMON_PREF, KEY_HOTSEAT_SIZE, 4);
    }

    public void setKeyHotseatSize(int hotseatSize) {
        prefs.putInt(COMMON_PREF, KEY_HOTSEAT_SIZE, hotseatSize);
    }

    public boolean isKeySetdefaultNewstyle() {
        // Defaults to true.
        return prefs.getBoolean(COMMON_PREF, KEY_SETDEFAULT_NEWSTYLE, true);
    }

    public void setKeySetdefaultNewstyle(boolean newStyle) {
        prefs.putBoolean(COMMON_PREF, KEY_SETDEFAULT_NEWSTYLE, newStyle);
    }

    public boolean isKeyShowNeweffectsDialog() {
        // Read from COMMON_PREF; false until markKeyShowNeweffectsDialog stores true.
        return prefs.getBoolean(COMMON_PREF, KEY_SHOW_NEWEFFECTS_DIALOG, false);
    }

    public void markKeyShowNeweffectsDialog() {
        prefs.putBoolean(COMMON_PREF, KEY_SHOW_NEWEFFECTS_DIALOG, true);
    }

    private static final String KEY_SYSTEM_LAUNCHER_INFO_REPORTED = "key_system_launcher_info_reported";

    public void markKeySystemLauncherInfoReported() {
        // One-way mark.
        prefs.putBoolean(KEY_SYSTEM_LAUNCHER_INFO_REPORTED, true);
    }

    public boolean isKeySystemLauncherInfoReported() {
        return prefs.getBoolean(KEY_SYSTEM_LAUNCHER_INFO_REPORTED, false);
    }

    @Override
    public void setSearchTableTop(boolean open) {
        prefs.putBoolean(KEY_SEARCH_TABLE_TOP, open);
    }

    @Override
    public boolean isSearchTableTop() {
        // The search toggles here default to true when unset.
        return prefs.getBoolean(KEY_SEARCH_TABLE_TOP, true);
    }

    @Override
    public void setSearchRecent(boolean open) {
        prefs.putBoolean(KEY_SEARCH_RECENT, open);
    }

    @Override
    public boolean isSearchRecent() {
        return prefs.getBoolean(KEY_SEARCH_RECENT, true);
    }

    @Override
    public void setSearchTrending(boolean open) {
        prefs.putBoolean(KEY_SEARCH_TRENDING, open);
    }

    @Override
    public boolean isSearchTrending() {
        return prefs.getBoolean(KEY_SEARCH_TRENDING, true);
    }

    @Override
    public String getSearchResultOrder() {
        // Empty string, not null, when no order was stored.
        return prefs.getString(KEY_SEARCH_RESULT_ORDER, "");
    }

    @Override
    public void setSearchResultOrder(String str) {
        prefs.putString(KEY_SEARCH_RESULT_ORDER, str);
    }

    @Override
    public boolean isAppCloudEnabled() {
        return prefs.getBoolean(KEY_SEARCH_APP_CLOUND, true);
    }

    @Override
    public void setAppCloudEnabled(boolean param) {
        prefs.putBoolean(KEY_SEARCH_APP_CLOUND, param);
    }

    @Override
    public boolean isFirstPageAdCloud() {
        return prefs.getBoolean(KEY_SEARCH_FIRST_PAGE_AD_CLOUND, true);
    }

    @Override
    public void setFirstPageAdCloud(boolean param) {
        prefs.putBoolean(KEY_SEARCH_FIRST_PAGE_AD_CLOUND, param);
    }

    @Override
    public boolean isAppLocal() {
        return prefs.getBoolean(KEY_SEARCH_APP_LOCAL, true);
    }

    @Override
    public void setAppLocal(boolean param) {
        prefs.putBoolean(KEY_SEARCH_APP_LOCAL, param);
    }

    @Override
    public void setNoSearchShowCount(int count) {
        prefs.putInt(KEY_SEARCH_SHOW_COUNT, count);
    }

    @Override
    public int getNoSearchShowCount() {
        // Fallback 0 when no count was stored.
        return prefs.getInt(KEY_SEARCH_SHOW_COUNT, 0);
    }

    @Override
    public void setSearchHistory(boolean open) {
        prefs.putBoolean(KEY_SEARCH_HISTORY, open);
    }

    @Override
    public boolean isSearchHistory() {
        return prefs.getBoolean(KEY_SEARCH_HISTORY, true);
    }

    public boolean isKeyCandiy() {
        return prefs.getBoolean(KEY_CANDIY, false);
    }

    public void setKeyCandiy(boolean hasCandiy){
        prefs.putBoolean(KEY_CANDIY, hasCandiy);
    }

    private static final String HAS_UPGRADE = "has_upgrade";
    @Override
    public boolean hasUpgraded() {
        // False until setHasUpgraded(true) has been stored.
        return prefs.getBoolean(HAS_UPGRADE, false);
    }

    @Override
    public void setHasUpgraded(boolean value) {
        // Writes only when the value changes, so repeating the same value causes no store write.
        if (hasUpgraded() != value) {
            prefs.putBoolean(HAS_UPGRADE, value);
        }
    }
    
    public String getKeyLangInLastLaunch() {
        // Null when no language was stored.
        return prefs.getString(KEY_LANG_IN_LAST_LAUNCH, null);
    }

    public void setKeyLangInLastLaunch(String lang) {
        prefs.putString(KEY_LANG_IN_LAST_LAUNCH, lang);
    }

    public String getKeyThemeInLastLaunch() {
        return prefs.getString(KEY_THEME_IN_LAST_LAUNCH, null);
    }

    public void setKeyThemeInLastLaunch(String theme) {
        prefs.putString(KEY_THEME_IN_LAST_LAUNCH, theme);
    }

    public void setKeyDiyThemeShareData(String imageUrl) {
        prefs.putString(KEY_DIY_THEME_SHARE_DATA, imageUrl);
    }

    public String getKeyDiyThemeShareData() {
        // Empty string when nothing was stored, as with the share id below.
        return prefs.getString(KEY_DIY_THEME_SHARE_DATA, "");
    }

    public void setKeyThemeShareId(String id) {
        prefs.putString(KEY_DIY_THEME_SHARE_ID, id);
    }

    public String getKeyThemeShareId() {
        return prefs.getString(KEY_DIY_THEME_SHARE_ID, "");
    }

    public void setTimeDissolveLast(long stamp) {
        prefs.putLong(KEY_TIMEDISSOVLE_LAST, stamp);
    }

    /**
     * Hook for SearchSettings: section-aware reads and writes pass straight to prefs with section
     * and key unchanged, so SearchSettings picks its own sections.
     */
    @Override
    protected boolean readBoolean(String section, String key, boolean defaultValue) {
        return prefs.getBoolean(section, key, defaultValue);
    }

    @Override
    protected void writeBoolean(String section, String key, boolean value) {
        prefs.putBoolean(section, key, value);
    }

    /**
     * The same pass-through as readBoolean, for ints.
     */
    @Override
    protected int readInt(String section, String key, int defaultValue) {
        return prefs.getInt(section, key, defaultValue);
    }

    @Override
    protected void writeInt(String section, String key, int value) {
        prefs.putInt(section, key, value);
    }

    /**
     * The same pass-through, for strings.
     */
    @Override
    protected String readString(String section, String key, String defaultValue) {
        return prefs.getString(section, key, defaultValue);
    }

    @Override
    protected void writeString(String section, String key, String value) {
        prefs.putString(section, key, value);
    }

    /**
     * The same pass-through, for longs.
     */
    @Override
    protected long readLong(String section, String key, long defaultValue) {
        return prefs.getLong(section, key, defaultValue);
    }

    @Override
    protected void writeLong(String section, String key, long value) {
        prefs.putLong(section, key, value);
    }

    public void setKeyWallpaperWidth(int width) {
        prefs.putInt(KEY_WALLPAPER_WIDTH, width);
    }

    public void setKeyWallpaperHeight(int height) {
        prefs.putInt(KEY_WALLPAPER_HEIGHT, height);
    }

    public int getKeyWallpaperWidth() {
        // Returns -1 when no width was stored, as does the height getter.
        return prefs.getInt(KEY_WALLPAPER_WIDTH, -1);
    }

    public int getKeyWallpaperHeight() {
        return prefs.getInt(KEY_WALLPAPER_HEIGHT, -1);
    }

    public int getKeyUseNewIcon() {
        return prefs.getInt(KEY_USE_NEW_ICON, 0);
    }

    public int getKeyUserSortAppsSuccessCount() {
        // Fallback 0; the setter overwrites rather than adds, so callers compute the new count
        // themselves.
        return prefs.getInt(KEY_USER_SORT_APPS_SUCCESS_COUNT, 0);
    }

    public void setKeyUserSortAppsSuccessCount(int count) {
        prefs.putInt(KEY_USER_SORT_APPS_SUCCESS_COUNT, count);
    }

    public void setKeyLastShareTime(long time) {
        prefs.putLong(KEY_LAST_SHARE_TIME, time);
    }

    public long getKeyLastShareTime() {
        return prefs.getLong(KEY_LAST_SHARE_TIME, 0);
    }

    public void setKeyHideappGestureNavigator(boolean isShow){
        prefs.putBoolean(KEY_HIDEAPP_GESTURE_NAVIGATOR, isShow);
    }

    public boolean isKeyHideappGestureNavigator(){
        // Defaults to true, unlike the other navigator flags here.
        return prefs.getBoolean(KEY_HIDEAPP_GESTURE_NAVIGATOR, true);
    }

    public int getKeyCpuCount() {
        return prefs.getInt(KEY_CPU_COUNT, 0);
    }

    public void setKeyEffectDesktopType(int type) {
        prefs.putInt(DESKTOP_EFFECT_TYPE, type);
    }

    public int getKeyEffectDesktopType() {
        // Fallback 2 when unset, the same as the folder effect.
        return prefs.getInt(DESKTOP_EFFECT_TYPE, 2);
    }

    public void setKeyEffectFolderType(int type) {
        prefs.putInt(FOLDER_EFFECT_TYPE, type);
    }

    public int getKeyEffectFolderType() {
        return prefs.getInt(FOLDER_EFFECT_TYPE, 2);
    }

    public void setKeyEffectDrawerType(int type) {
        prefs.putInt(DRAWER_EFFECT_TYPE, type);
    }

    public int getKeyEffectDrawerType() {
        // The drawer fallback is 80, unlike the desktop and folder fallback of 2.
        return prefs.getInt(DRAWER_EFFECT_TYPE, 80);
    }

    public boolean isLauncherFromTheme() {
        return prefs.getBoolean(IS_LAUNCHER_FROM_THEME, false);
    }

    public void setLauncherFromTheme(boolean is) {
        prefs.putBoolean(IS_LAUNCHER_FROM_THEME, is);
    }

    public int getFirstInstallLauncherVersion(int defaultValue) {
        // The fallback comes from the caller.
        return prefs.getInt(FIRST_INSTALL_LAUNCHER_VERSION, defaultValue);
    }

    public void setFirstInstallLauncherVersion(int versionCode) {
        prefs.putInt(FIRST_INSTALL_LAUNCHER_VERSION, versionCode);
    }

    public boolean isCmClubHasShowGuide() {
        return prefs.getBoolean(CM_CLUB_HAS_SHOW_GUIDE, false);
    }

    public void setCmClubHasShowGuide(boolean is) {
        prefs.putBoolean(CM_CLUB_HAS_SHOW_GUIDE, is);
    }

    public void setSupportCustomContentLanguages(Set set) {
        // Stores a raw Set under the bare key, so element types are not checked here.
        prefs.putStringSet(SUPPORT_CUSTOM_CONTENT_LANGUAGES, set);
    }

    public Set getSupportCustomContentLanguages() {
        // A new empty HashSet is passed as the fallback for when nothing was stored.
        Set set = new HashSet();
        return prefs.getStringSet(SUPPORT_CUSTOM_CONTENT_LANGUAGES, set);
    }

    public void setEnableCustomContent(boolean enable) {
        prefs.putBoolean(ENABLE_CUSTOM_CONTENT, enable);
    }

    public boolean isEnableCustomContent() {
        return prefs.getBoolean(ENABLE_CUSTOM_CONTENT, false);
    }

    public void setEffectUnreadFlag(boolean hasUnread) {
        prefs.putBoolean(EFFECT_UNREAD_FLAG, hasUnread);
    }

    public boolean isEffectUnreadFlag() {
        // Defaults to true.
        return prefs.getBoolean(EFFECT_UNREAD_FLAG, true);
    }

    public void setWeatherBannerFlag(boolean hasUnread) {
        prefs.putBoolean(WEATHER_BANNER_FLAG, hasUnread);
    }

    public boolean isWeatherBannerFlag() {
        // Defaults to true.
        return prefs.getBoolean(WEATHER_BANNER_FLAG, true);
    }

    public boolean isHasInstallThemeShortcut() {
        // One-way mark, set only by markHasInstallThemeShortcut.
        return prefs.getBoolean(KEY_HAS_INSTALL_THEME_SHORTCUT, false);
    }

    public void markHasInstallThemeShortcut() {
        prefs.putBoolean(KEY_HAS_INSTALL_THEME_SHORTCUT, true);
    }

    public boolean isHasInstallThemeWallpaper() {
        // One-way mark, set only by markHasInstallThemeWallpaper.
        return prefs.getBoolean(KEY_HAS_INSTALL_THEME_WALLPAPER, false);
    }

    public void markHasInstallThemeWallpaper() {
        prefs.putBoolean(KEY_HAS_INSTALL_THEME_WALLPAPER, true);
    }

    public boolean isUseServerAppLayoutMode() {
        return prefs.getBoolean(IS_USE_SERVER_APP_LAYOUT_MODE, false);

    }

    public void setUseServerAppLayoutMode(boolean value) {
        prefs.putBoolean(IS_USE_SERVER_APP_LAYOUT_MODE, value);
    }

    public void setNotificationPushdataIntercycleTime(int intercycle) {
        prefs.putInt(NOTIFICATION_PUSHDATA_INTERCYCLE_TIME, intercycle);
    }

    public int getNotificationPushdataIntercycleTime() {
        // Fallback 0 when no interval was stored.
        return prefs.getInt(NOTIFICATION_PUSHDATA_INTERCYCLE_TIME, 0);
    }

    public int getAppLayoutServerRpCode() {
        return prefs.getInt(APP_LAYOUT_SERVER_RPTCODE, 0);
    }

    public void setAppLayoutServerRpCode(int code) {
        prefs.putInt(APP_LAYOUT_SERVER_RPTCODE, code);
    }

    public void setScreenSaverReportTime(long time) {
        prefs.putLong(SCREEN_SAVER_REPORT_TIME, time);
    }

    public long getScreenSaverReportTime() {
        // Fallback 0 when no report time was stored.
        return prefs.getLong(SCREEN_SAVER_REPORT_TIME, 0);
    }

    /**
     * 记录boostad显示时间。
     */
    public void setBoostadShowTime(int time) {
        // Stored as an int, while the other time values here are longs.
        prefs.putInt(BOOSTAD_SHOW_TIME, time);
    }

    public int getBoostadShowTime() {
        return prefs.getInt(BOOSTAD_SHOW_TIME, 0);
    }

    /**
     * 记录widget是否自动旋转。
     */
    public boolean isAlertWidgetAutoRotation() {
        // Defaults to true.
        return prefs.getBoolean(KEY_ALERT_WIDGET_AUTO_ROTATION, true);
    }

    public void setAlertWidgetAutoRotation(boolean autoRotation) {
        prefs.putBoolean(KEY_ALERT_WIDGET_AUTO_ROTATION, autoRotation);
    }


    /**
     * 记录充电模式桌面时间电量
     *
     * @param time （单位ms）
     */
    public void setScreenSaverChargeToggle(long time) {
        prefs.putLong(KEY__SCREEN_SAVER_CHARGE_TOGGLE, time);
    }

    /**
     * 充电模式桌面时间电量
     *
     * @return 单位(ms)
     */
    public long getScreenSaverChargeToggle() {
        // Fallback 0 when nothing was stored.
        return prefs.getLong(KEY__SCREEN_SAVER_CHARGE_TOGGLE, 0);
    }

    public void setAppUpgradeTime(long time) {
        prefs.putLong(APP_UPGRADE_TIME, time);
    }

    public long getAppUpgradeTime() {
        // With nothing stored this returns the current time of each call, so an unset upgrade time
        // reads as "now" and changes between calls.
        return prefs.getLong(APP_UPGRADE_TIME, System.currentTimeMillis());
    }

    /**
     * 记录charge模式是无边界模式
     *
     * @param bleach 是否是无边模式
     */
    public void setScreenSaverStateBleach(boolean bleach) {
        prefs.putBoolean(KEY__SCREEN_SAVER_STATE_BLEACH_MODE, bleach);
    }

    /**
     * 从老板本charge模式是否是无边界模式
     *
     * @return 是否是无边模式
     */
    public boolean isScreenSaverStateBleach() {
        // Defaults to false.
        return prefs.getBoolean(KEY__SCREEN_SAVER_STATE_BLEACH_MODE, false);
    }

    /**
     * 设置首页锁屏评分点击过了(可能企边界评分).
     */
    public void setKeyLwpRatingClicked(boolean clicked){
        prefs.putBoolean(SCREEN_SAVER_RATING_CLICKED, clicked);
    }
    /**
     * 判断首页锁屏评分点击过了(可能企边界评分).
     * @return 是否点击过了.
     */
    public boolean isKeyLwpRatingClicked() {
        return prefs.getBoolean(SCREEN_SAVER_RATING_CLICKED, false);
    }

    /**
     * 首页锁屏评分点击时间.
     */
    public void setKeyLwpRatingClickedTime(long timestamp) {
        prefs.putLong(SCREEN_SAVER_RATING_CLICKED_TIME, timestamp);
    }
    /**
     * 首页锁屏评分点击时间.
     * @return 点击时间.
     */
    public long getKeyLwpRatingClickedTime() {
        // Fallback 0 when no click time was stored.
        return prefs.getLong(SCREEN_SAVER_RATING_CLICKED_TIME, 0);
    }

    /**
     * 是否点击过红点提示.
     * @return 是否点击过红点提示
     */
    public boolean isKeyRedNotifyClicked() {
        return prefs.getBoolean(KEY_RED_NOTIFY_CLICKED, false);
    }
    /**
     * 设置点击过红点提示.
     */
    public void setKeyRedNotifyClicked(boolean clicked) {
        prefs.putBoolean(KEY_RED_NOTIFY_CLICKED, clicked);
    }

    /**
     * The link that the weather widget opens (an intent link of the weather app, or a web page);
     * null until LinkOpener has resolved one.
     */
    public String getWeatherLink() {
        return prefs.getString(WEATHER_LINK, null);
    }

    public void setWeatherLink(String link) {
        prefs.putString(WEATHER_LINK, link);
    }

    /** Marks the install of version 30500, whose one-time steps still wait (flag) or are done. */
    public void setVersion30500Flag(boolean value) {
        // The keys are string literals rather than constants, so any reader must spell them
        // exactly the same.
        prefs.putBoolean("version_30500_flag", value);
    }

    /**
     * A separate key from the flag; setting one does not change the other.
     */
    public void setVersion30500Done(boolean value) {
        prefs.putBoolean("version_30500_done", value);
    }
}
