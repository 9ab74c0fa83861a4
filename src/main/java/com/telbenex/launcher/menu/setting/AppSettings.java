/*
 * Stores launcher preferences in a private SharedPreferences file named "setting_pref", through
 * one lazily created instance that needs setApplication to run before the first getInstance call,
 * because the instance is built from the stored Application. Most members pair a getter carrying a
 * default with a setter that writes asynchronously through apply(). The push notification flag
 * lives in a separate multi-process preferences file instead. Some setters drop writes in
 * restricted mode, several getters combine a cloud-supplied flag with a local one, and per-type
 * keys are built by formatting a type number or a DataSourceTypes.TYPE_NAMES entry into the key.
 * putSetting and clearSetting register and unregister this object with MessageDispatcher.
 */
package com.telbenex.launcher.menu.setting;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.promotion.DataSourceTypes;
import com.telbenex.launcher.push.PushPreferences;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.util.EventDispatcher;

import org.json.JSONObject;

public class AppSettings implements SettingsToggleListener {

    /**
     * Must be set through setApplication before the first getInstance call; the instance keeps
     * whatever context was stored at that moment.
     */
    private static Application application;

    public static void setApplication(Application application) {
        AppSettings.application = application;
    }

    /**
     * Created once by getInstance and then returned on every later call; nothing shown replaces
     * it.
     */
    private static AppSettings instance = null;

    private boolean enabled = false;

    private final SharedPreferences prefs;

    /**
     * The Application handed over by getInstance, so it outlives any activity; it also opens the
     * push preferences file and is passed to ChannelInfo.
     */
    Context context;

    private AppSettings(Context context) {
        this.context = context;
        // Every save and load helper and every direct prefs call below goes through this one file,
        // and MODE_PRIVATE keeps it to this app.
        prefs = this.context.getSharedPreferences("setting_pref", Context.MODE_PRIVATE);
    }

    /**
     * The fast path returns an existing instance without locking; otherwise the class lock is
     * taken and the null check repeated, so two threads racing here still create one instance. If
     * setApplication never ran, the constructor receives null and throws when it opens the
     * preferences.
     */
    public static AppSettings getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (AppSettings.class) {
            if (null == instance) {
                instance = new AppSettings(application);
            }
        }
        return instance;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean putSetting(SettingKey key) {
        // Registration is delegated to MessageDispatcher with this object as the listener; the
        // boolean is whatever the dispatcher returns.
        return MessageDispatcher.getInstance().register(this, key);
    }

    @Override
    public boolean clearSetting(SettingKey key) {
        // Mirrors putSetting; the key must match the one registered for the unregister to find it.
        return MessageDispatcher.getInstance().unregister(this, key);
    }

    private void saveBoolean(String key, boolean value) {
        saveBooleanSync(key, value, false);
    }

    /**
     * commit() writes to disk before returning, while apply() updates the in-memory map at once
     * and writes in the background; saveBoolean always passes false, so every boolean saved
     * through it is asynchronous.
     */
    private void saveBooleanSync(String key, boolean value, boolean sync) {
        if (sync) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    private boolean loadBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    private void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private String loadString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    private void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private long loadLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    private void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private int loadInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    private void saveFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public boolean isShowNotification() {
        return prefs.getBoolean("show_noti", true);
    }

    @Override
    public void setShowNotification(boolean option) {
        prefs.edit().putBoolean("show_noti", option).apply();
    }

    public void setSmartLockerViewAnimation(boolean isCloud) {
        prefs.edit().putBoolean("display_smart_locker_view_animation", isCloud).apply();
    }

    public boolean isSmartLockerViewAnimation() {
        return prefs.getBoolean("display_smart_locker_view_animation", true);
    }

    public void setSmartLockerSettingAnimation(boolean isCloud) {
        prefs.edit().putBoolean("display_smart_locker_setting_animation", isCloud).apply();
    }

    public boolean isSmartLockerSettingAnimation() {
        return prefs.getBoolean("display_smart_locker_setting_animation", true);
    }

    public boolean isThemeSoundEffect() {
        // Until the key is written, the default comes from the current theme's sound setting, so
        // the result follows the theme until the user sets a value.
        return prefs.getBoolean("theme_sound_effect", ThemeManager2.getInstance().isSoundEffectEnabled());
    }

    @Override
    public void setThemeSoundEffect(boolean isSound) {
        prefs.edit().putBoolean("theme_sound_effect", isSound).apply();
        // Listeners are notified after the value is queued; apply() has already updated the
        // in-memory map, so a listener calling isThemeSoundEffect sees the new value.
        EventDispatcher.getInstance().dispatch(EventDispatcher.SETTING_CHANNEL, "theme_sound_effect", isSound);
    }

    // 是否开启自动接入
    public boolean isAutoSearchCloud() {
        boolean isCloudAvailable = prefs.getBoolean("auto_search_cloud", true);
        boolean autoSearchSwitcher = isAutoSearch();
        // Acts as a logical AND: a false cloud flag gives false whatever the local switch says,
        // and only a true cloud flag lets the local switch decide; cloud true with local false
        // gives false, cloud false with local true gives false.
        return !isCloudAvailable ? isCloudAvailable : autoSearchSwitcher;
    }

    /**
     * Sets only the cloud half of isAutoSearchCloud; the local half comes from setAutoSearch.
     */
    public void setAutoSearchCloud(boolean isCloudAvailable) {
        prefs.edit().putBoolean("auto_search_cloud", isCloudAvailable).apply();
    }

    // 是否开启自动接入
    public boolean isAutoSearch() {
        // The default is off in restricted mode and on otherwise, and a value stored earlier
        // overrides either default.
        boolean isDefault = !LauncherApplication.isRestrictedMode();
        return prefs.getBoolean("auto_search", isDefault);
    }

    @Override
    public void setAutoSearch(boolean option) {
        // In restricted mode the write is dropped, so any stored value stays as it was and the
        // getter keeps its restricted default if nothing was stored.
        if (!LauncherApplication.isRestrictedMode()) {
            prefs.edit().putBoolean("auto_search", option).apply();
        }
    }

    public boolean isPushShowNotification() {
        // Read from the push preferences file rather than setting_pref, opened with
        // MODE_MULTI_PROCESS so other processes of the app that share the file can see changes.
        return context.getSharedPreferences(PushPreferences.PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .getBoolean("push_show_notification", true);
    }

    @Override
    public void setPushShowNotification(boolean option) {
        // Must write to the same multi-process file and key that isPushShowNotification reads.
        SharedPreferences.Editor editor = context.getSharedPreferences(PushPreferences.PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putBoolean("push_show_notification", option);
        editor.apply();
    }

    // 是否显示加号白名单
    public boolean isShowMoreAppPlusSignCloud() {
        boolean showCloudValue = prefs.getBoolean("show_more_app_plus_sign_cloud", true);
        boolean showSetting = isShowMoreAppPlusSign();
        // Same AND combination as isAutoSearchCloud: a false cloud value hides the plus sign
        // regardless of the user's choice.
        return !showCloudValue ? showCloudValue : showSetting;
    }

    public void setShowMoreAppPlusSignCloud(boolean showCloudValue) {
        prefs.edit().putBoolean("show_more_app_plus_sign_cloud", showCloudValue).apply();
    }

    public void setCanStartCmlauncher(boolean canStart) {
        prefs.edit().putBoolean("can_start_cmlauncher", canStart).apply();
    }

    public void setCmlauncherDefenseControl(JSONObject json) {
        // Only the JSON text is stored; a null json throws before anything is written.
        prefs.edit().putString("cmlauncher_defense_control", json.toString()).apply();
    }

    // 是否显示加号白名单
    public boolean isShowMoreAppPlusSign() {
        boolean isDefault = !LauncherApplication.isRestrictedMode();
        // Same restricted-mode default as isAutoSearch.
        return prefs.getBoolean("show_more_app_plus_sign", isDefault);
    }

    @Override
    public void setShowMoreAppPlusSign(boolean option) {
        if (!LauncherApplication.isRestrictedMode()) {
            prefs.edit().putBoolean("show_more_app_plus_sign", option).apply();
        }
    }

    // 应用市场接入开关
    public void setCmlauncherSetMarketSwitcher(boolean enable) {
        prefs.edit().putBoolean("cmlauncher_set_market_switcher", enable).apply();
    }

    // 应用市场接入开关
    public boolean isCmlauncherSetMarketSwitcher() {
        return prefs.getBoolean("cmlauncher_set_market_switcher", true);
    }

    // 美搜推荐
    public void setCmlauncherSetRecommandSwitcher(boolean enable) {
        prefs.edit().putBoolean("cmlauncher_set_recommand_switcher", enable).apply();
    }

    // 美搜推荐
    public boolean isCmlauncherSetRecommandSwitcher() {
        return prefs.getBoolean("cmlauncher_set_recommand_switcher", true);
    }

    // 保存推荐应用的打开次数
    public void setRecommandAppDistance(int count) {
        prefs.edit().putInt("recommand_app_distance", count).apply();
    }

    // 获取推荐应用的打开次数
    public int getRecommandAppDistance() {
        return prefs.getInt("recommand_app_distance", 120);
    }

    // 保存推荐用户的打开次数
    public void setRecommandUserDistance(int count) {
        prefs.edit().putInt("recommand_user_distance", count).apply();
    }

    // 获取推荐用户的打开次数
    public int getRecommandUserDistance() {
        return prefs.getInt("recommand_user_distance", 24);
    }

    public boolean isJoinUe() {
        return loadBoolean("join_ue", true);
    }

    public long getReportActiveTimestamp() {
        long result = 0L;
        // getLong throws ClassCastException when the key holds a value of another type; the entry
        // is then removed, so this call and later ones return 0.
        try {
            result = loadLong("report_active_timestamp", 0L);
        } catch (Exception e) {
            prefs.edit().remove("report_active_timestamp").apply();
        }
        return result;
    }

    public void setReportActiveTimestamp(long timestamp) {
        saveLong("report_active_timestamp", timestamp);
    }

    // 是否FB选择加点信息
    public void setAllowedReportInfoJoin(boolean allowed) {
        saveBoolean("allowed_report_info_join", allowed);
    }

    // 是否FB选择加点信息
    public boolean isAllowedReportInfoJoin(boolean defVal) {
        // The caller chooses the default; isAllowedReportInfo passes true, so a never-set join
        // flag counts as allowed there.
        return loadBoolean("allowed_report_info_join", defVal);
    }

    public void setAllowedReportInfoCloud(boolean enabled) {
        saveBoolean("allowed_report_info_cloud", enabled);
    }

    public boolean isAllowedReportInfoCloud() {
        return loadBoolean("allowed_report_info_cloud", true);
    }

    public boolean isAllowedReportInfo() {
        // The cloud flag gates the user's choice: false whenever the cloud disallows, otherwise
        // the join flag read with a default of true.
        return isAllowedReportInfoCloud() ? isAllowedReportInfoJoin(true) : false;
    }

    // 接收短信显示通知栏
    public void setSmsShowNoticCloud(boolean enabled) {
        saveBoolean("sms_show_notic_cloud", enabled);
    }

    public boolean isSmsShowNoticCloud() {
        return loadBoolean("sms_show_notic_cloud", false);
    }

    // MARKET 逛FB
    public void setMarketBaoAppSourceFbFirst(int type) {
        saveInt("market_bao_app_source_fb_first", type);
    }

    public int getMarketBaoAppSourceFbFirst() {
        return loadInt("market_bao_app_source_fb_first", 1);
    }

    // 轮播广告条-最低FB，最低推荐
    public int getMarketBannerFbCount() {
        return loadInt("market_banner_fb_count", 0);
    }

    public void setMarketBannerFbCount(int count) {
        // Negative counts are stored as 0, so -3 is saved as 0 and 4 as 4.
        saveInt("market_banner_fb_count", count < 0 ? 0 : count);
    }

    // 轮播广告条-最高推荐
    public int getMarketBannerPicksCount() {
        return loadInt("market_banner_picks_count", 0);
    }

    public void setMarketBannerPicksCount(int count) {
        saveInt("market_banner_picks_count", count < 0 ? 0 : count);
    }

    public int getMarketBannerMaxCount() {
        return loadInt("market_banner_max_count", 5);
    }

    public void setMarketBannerMaxCount(int count) {
        // A negative count falls back to the getter's default of 5 rather than to 0, unlike the fb
        // and picks counts.
        saveInt("market_banner_max_count", count < 0 ? 5 : count);
    }

    public int getMarketBannerFbFirst() {
        return loadInt("market_banner_fb_first", 0);
    }

    public void setMarketBannerFbFirst(int type) {
        saveInt("market_banner_fb_first", type);
    }

    public void setMarketBannerIntervalMs(int ms) {
        // Applies a floor of 2000: 500 is stored as 2000 and 8000 unchanged; until anything is
        // stored the getter returns 5000.
        saveInt("market_banner_interval_ms", Math.max(ms, 2000));
    }

    public int getMarketBannerIntervalMs() {
        return loadInt("market_banner_interval_ms", 5000);
    }

    public void setMarketReplaceIntervalMs(int ms) {
        saveInt("market_replace_interval_ms", ms);
    }

    public void setLauncherRgiconInstallMs(int ms) {
        saveInt("launcher_rgicon_install_ms", ms);
    }

    public int getLauncherRgiconInstallMs() {
        // The default is 3 * 60 * 1000 = 180000, three minutes if the value is read as
        // milliseconds.
        return loadInt("launcher_rgicon_install_ms", 3 * 60 * 1000);
    }

    public void setPromotionReplaceIntervalMs(int ms) {
        saveInt("promotion_replace_interval_ms", ms);
    }

    /**
     * Reads any int key with a default of 300000; the caller must pass the exact key string used
     * when it was written, and a non-int value under that key makes getInt throw.
     */
    public int getIntervalByKey(String key) {
        return loadInt(key, 300000);
    }

    public boolean isAllocFolderForNewInstall() {
        return prefs.getBoolean("alloc_folder_for_new_install", false);
    }

    @Override
    public void setAllocFolderForNewInstall(boolean option) {
        // Same restricted-mode gate as setAutoSearch: the write is skipped entirely.
        if (!LauncherApplication.isRestrictedMode()) {
            prefs.edit().putBoolean("alloc_folder_for_new_install", option).apply();
        }
    }

    public int getMarketThreeIconRowCount() {
        return loadInt("market_three_icon_row_count", 3);
    }

    public void setMarketThreeIconRowCount(int count) {
        saveInt("market_three_icon_row_count", count);
    }

    public void setWeatherShowNoti(boolean enable) {
        saveBoolean("setting_weather_show_noti", enable);
    }

    public boolean isWeatherShowNoti() {
        return loadBoolean("setting_weather_show_noti", true);
    }

    public void setNotificationUnreadCall(boolean enable) {
        saveBoolean("setting_notification_unread_call", enable);
    }

    public boolean isNotificationUnreadCall() {
        return loadBoolean("setting_notification_unread_call", true);
    }

    public void setNotificationUnreadSms(boolean enable) {
        saveBoolean("setting_notification_unread_sms", enable);
    }

    public boolean isNotificationUnreadSms() {
        return loadBoolean("setting_notification_unread_sms", true);
    }

    public void setWeatherShowWidgetNoti(boolean enable) {
        saveBoolean("setting_weather_show_widget_noti", enable);
    }

    public boolean isWeatherShowWidgetNoti() {
        return loadBoolean("setting_weather_show_widget_noti", true);
    }

    // MARKET 队列轮播，是否FB优先
    public int getMarketListBaoFirst() {
        return loadInt("market_list_bao_first", 1);
    }

    public void setMarketListBaoFirst(int type) {
        saveInt("market_list_bao_first", type);
    }

    public int getMarketBaoListBetween() {
        return loadInt("market_bao_list_between", 4);
    }

    public void setMarketMofaxiuSourceFbFirst(int type) {
        saveInt("market_mofaxiu_source_fb_first", type);
    }

    public int getMarketMofaxiuSourceFbFirst() {
        return loadInt("market_mofaxiu_source_fb_first", 1);
    }

    public void setMarketBaoListBetween(int type) {
        saveInt("market_bao_list_between", type);
    }

    // SEARCH 带啊第一个是否带广告
    public void setSearchAdBaoFirst(int type) {
        saveInt("search_ad_bao_first", type);
    }

    public void setSearchAdAbTest(int type) {
        saveInt("search_ad_ab_test", type);
    }

    public void setMagicShowLoadBussinessProb(float type) {
        saveFloat("magic_show_load_bussiess_prob", type);
    }

    public void setMagicShowLoadNonBussinessProb(float type) {
        saveFloat("magic_show_load_non_bussiess_prob", type);
    }

    public void setYouyoudakaPickspullnumber(int num) {
        saveInt("youyoudaka_pickspullnumber", num);
    }

    public boolean isLoadingOptimizationInLastLaunch() {
        return loadBoolean("loading_optimization_in_last_launch", false);
    }

    public void setLoadingOptimizationInLastLaunch(boolean value) {
        saveBoolean("loading_optimization_in_last_launch", value);
    }

    public boolean isLoadingOptimization() {
        return loadBoolean("loading_optimization", false);
    }

    public void setLoadingOptimization(boolean value) {
        saveBoolean("loading_optimization", value);
    }

    public int getMagicShowFirstCardDataType() {
        return loadInt("magic_show_first_card_data_type", 2);
    }

    public void setMagicShowFirstCardDataType(int num) {
        saveInt("magic_show_first_card_data_type", num);
    }

    public void setFilterDuplicatedIcon(boolean value) {
        saveBoolean("filter_duplicated_icon", value);
    }

    public boolean isFilterDuplicatedIcon() {
        return loadBoolean("filter_duplicated_icon", false);
    }

    // 添加自拉 节操默认弹窗
    public void setPullSetdefaultDialog(boolean enable) {
        saveBoolean("pull_setdefault_dialog", enable);
    }

    public boolean isPullSetdefaultDialog() {
        return loadBoolean("pull_setdefault_dialog", true);
    }

    // 功能中心：隐私
    /** The store's build: the manifest names no other channel (its channel meta-data). */
    public boolean isMainChannel() {
        // True only when ChannelInfo reports an empty channel string for this context.
        return com.cm.kinfoc.ChannelInfo.getChannel(context).isEmpty();
    }

    public boolean isHideappEnablePassword() {
        return prefs.getBoolean("hideapp_enable_password", false);
    }

    public boolean isHideappShowInAllapps() {
        return prefs.getBoolean("hideapp_show_in_allapps", true);
    }

    // 开启搜索结果
    public boolean isHideappShowInSearch() {
        return prefs.getBoolean("hideapp_show_in_search", true);
    }

    public void setHideappEnablePassword(boolean enable) {
        prefs.edit().putBoolean("hideapp_enable_password", enable).apply();
    }

    public void setHideappShowInAllapps(boolean show) {
        prefs.edit().putBoolean("hideapp_show_in_allapps", show).apply();
    }

    // 开启搜索结果
    public void setHideappShowInSearch(boolean show) {
        prefs.edit().putBoolean("hideapp_show_in_search", show).apply();
    }

    public void setHideappGesturePasswordPath(String path) {
        prefs.edit().putString("hideapp_gesture_password_path", path).apply();
    }

    public String getHideappGesturePasswordPath() {
        return prefs.getString("hideapp_gesture_password_path", "");
    }

    // 上次更新时间
    public long getLastScheduleUpdateTime(int type, long now) {
        // One key per type, so type 3 gives key_launcher_last_schedule_update_time_3. A missing
        // key returns the caller's now, so a caller subtracting it from now sees zero elapsed time
        // on the first run.
        String key = String.format("key_launcher_last_schedule_update_time_%d", type);
        return loadLong(key, now);
    }

    // 更新时间
    public void setLastScheduleUpdateTime(int type, long time) {
        // Must build the key with the same format as getLastScheduleUpdateTime, or reads would
        // miss what is written here.
        String key = String.format("key_launcher_last_schedule_update_time_%d", type);
        saveLong(key, time);
    }

    public void setFirstClickHiddenFolderSetting(boolean enable) {
        prefs.edit().putBoolean("first_click_hidden_folder_setting", enable).apply();
    }

    public boolean isFirstClickHiddenFolderSetting() {
        return prefs.getBoolean("first_click_hidden_folder_setting", true);
    }

    public void setHighlightAllocFolder(boolean enable) {
        prefs.edit().putBoolean("highlight_alloc_folder", enable).apply();
    }

    public boolean isHighlightAllocFolder() {
        return prefs.getBoolean("highlight_alloc_folder", false);
    }

    // 功能中心：隐私异常弹窗
    public void setFirstClickHiddenFolderSettingEnablePassword(boolean enable) {
        prefs.edit().putBoolean("first_click_hidden_folder_setting_enable_password", enable).apply();
    }

    public boolean isFirstClickHiddenFolderSettingEnablePassword() {
        return prefs.getBoolean("first_click_hidden_folder_setting_enable_password", true);
    }

    // 上次统计Launcher启动时间
    public long getReportLauncherStartupTimestamp() {
        // Same recovery as getReportActiveTimestamp: a value of the wrong type is removed and 0
        // returned.
        long result = 0L;
        try {
            result = loadLong("report_launcher_startup_timestamp", 0L);
        } catch (Exception e) {
            prefs.edit().remove("report_launcher_startup_timestamp").apply();
        }
        return result;
    }

    // 统计Launcher启动时间
    public void setReportLauncherStartupTimestamp(long timestamp) {
        saveLong("report_launcher_startup_timestamp", timestamp);
    }

    public String getUpdateVerInfo() {
        // Defaults to "{}" so a caller parsing the result as JSON gets an empty object before
        // anything is saved.
        return loadString("udpate_ver_info", "{}");
    }

    public void setUpdateVerInfo(String value) {
        saveString("udpate_ver_info", value);
    }

    @Override
    public void setSearchRightSlipEnter(boolean option) {
        prefs.edit().putBoolean("search_right_slip_enter", option).apply();
    }

    public boolean isSearchRightSlipEnter() {
        return prefs.getBoolean("search_right_slip_enter", true);
    }

    @Override
    public void setShowNameOnDockBar(boolean show) {
        prefs.edit().putBoolean("show_name_on_dock_bar", show).apply();
    }

    public boolean isShowNameOnDockBar() {
        return prefs.getBoolean("show_name_on_dock_bar", false);
    }

    public boolean is3dModel() {
        return prefs.getBoolean("3d_model", true);
    }

    @Override
    public void set3dModel(boolean is3dModel) {
        prefs.edit().putBoolean("3d_model", is3dModel).apply();
    }

    // 是否使用HD图标
    @Override
    public void setUseHdIcon(boolean enable) {
        prefs.edit().putBoolean("use_hd_icon", enable).apply();
    }

    public boolean isUseHdIcon() {
        return prefs.getBoolean("use_hd_icon", false);
    }

    // 是否使用横屏
    public void setUseAllappsHorizontial(boolean enable) {
        prefs.edit().putBoolean("use_allapps_horizontial", enable).apply();
    }

    public boolean isUseAllappsHorizontial() {
        return prefs.getBoolean("use_allapps_horizontial", false);
    }

    public void setDisplayAppIconSize(int pixelSize) {
        saveInt("display_app_icon_size", pixelSize);
    }

    /**
     * The icon size chosen in the settings, from 0 (smallest) to 4 (largest); 2 is the normal size.
     */
    public int getIconSizeLevel() {
        return loadInt("icon_size_level", 2);
    }

    public int getDisplayAppIconSize() {
        // Returns -1 until setDisplayAppIconSize has stored a size, so callers can detect the
        // unset case.
        return loadInt("display_app_icon_size", -1);
    }

    public boolean hasUpgradeTo3dNew() {
        // Tells a never-written key from one written as false, which isUpgradeTo3dNew cannot,
        // since both give false there.
        return prefs.contains("upgrade_to_3d_new");
    }

    public boolean isUpgradeTo3dNew() {
        return prefs.getBoolean("upgrade_to_3d_new", false);
    }

    public void setUpgradeTo3dNew(boolean newVal) {
        prefs.edit().putBoolean("upgrade_to_3d_new", newVal).apply();
    }

    public boolean isUpgradeTo3d() {
        return prefs.getBoolean("upgrade_to_3d", false);
    }

    public long getDataInqureIntercycle(int type) {
        // The type indexes DataSourceTypes.TYPE_NAMES, so it must lie within that array or this
        // throws ArrayIndexOutOfBoundsException; the name, not the number, goes into the key.
        String key = String.format("data_inqure_intercycle_%s", DataSourceTypes.TYPE_NAMES[type]);
        return prefs.getLong(key, 0L);
    }

    public void markDataInqureIntercycle(int type) {
        String key = String.format("data_inqure_intercycle_%s", DataSourceTypes.TYPE_NAMES[type]);
        // Stamps the current wall-clock time in milliseconds; getDataInqureIntercycle returns 0
        // for a type until this has run for it.
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public long getDataClearIntercycle(int type) {
        String key = String.format("data_clear_intercycle_%s", DataSourceTypes.TYPE_NAMES[type]);
        return prefs.getLong(key, 0L);
    }

    public void setDataClearIntercycle(int type, long timestamp) {
        String key = String.format("data_clear_intercycle_%s", DataSourceTypes.TYPE_NAMES[type]);
        prefs.edit().putLong(key, timestamp).apply();
    }

    public long getPushdataCachedFileCreatedIntercycle(int type) {
        String key = String.format("pushdata_cached_file_created_intercycle_%s", DataSourceTypes.TYPE_NAMES[type]);
        return prefs.getLong(key, 0L);
    }

    /**
     * Uses the same TYPE_NAMES key scheme as its getter, so both must use the same format string
     * to find the same entry.
     */
    public void setPushdataCachedFileCreatedIntercycle(int type, long timestamp) {
        String key = String.format("pushdata_cached_file_created_intercycle_%s", DataSourceTypes.TYPE_NAMES[type]);
        prefs.edit().putLong(key, timestamp).apply();
    }

    // 记录最后使用的Promtionservice Pushdata ID
    public String getLastPushdatasId(int type) {
        String key = String.format("last_pushdatas_id_%s", DataSourceTypes.TYPE_NAMES[type]);
        return prefs.getString(key, "");
    }

    public void setLastPushdatasId(int type, String pushdataId) {
        String key = String.format("last_pushdatas_id_%s", DataSourceTypes.TYPE_NAMES[type]);
        prefs.edit().putString(key, pushdataId).apply();
    }

    // 记录最后使用的Promtionservice Pushdata ID
    public String getLastPushdatasIdForNotificationBar() {
        return loadString("last_pushdatas_id_for_notification_bar", "");
    }

    public void setLastPushdatasIdForNotificationBar(String pushdataId) {
        saveString("last_pushdatas_id_for_notification_bar", pushdataId);
    }

    // 记录最后使用的Promtionservice Pushdata ID
    public int getLocalLastPushdatasIdForNotificationBar() {
        return loadInt("local_last_pushdatas_id_for_notification_bar", 0);
    }

    public void setLocalLastPushdatasIdForNotificationBar(int pushdataId) {
        saveInt("local_last_pushdatas_id_for_notification_bar", pushdataId);
    }

    // 无缝滑屏开关
    public void setEndlessScrollScreenCloudSwitch(boolean enable) {
        saveBoolean("endless_scroll_screen_cloud_switch", enable);
    }

    public boolean isEndlessScrollScreenCloudSwitch() {
        return loadBoolean("endless_scroll_screen_cloud_switch", true);
    }

    // 本地配置无缝滑屏开关
    public void setEndlessScrollScreenLocalSwitch(boolean enable) {
        saveBoolean("endless_scroll_screen_local_switch", enable);
    }

    public boolean isEndlessScrollScreenLocalSwitch() {
        return loadBoolean("endless_scroll_screen_local_switch", false);
    }

    public void setLastThemeIs3d(boolean is3d) {
        saveBoolean("last_theme_is_3d", is3d);
    }

    public boolean isLastThemeIs3d() {
        return loadBoolean("last_theme_is_3d", false);
    }

    public void setAllappsColomnUpdate(boolean enable) {
        prefs.edit().putBoolean("allapps_colomn_update", enable).apply();
    }

    public boolean isAllappsColomnUpdate() {
        return prefs.getBoolean("allapps_colomn_update", false);
    }

    public void setPullNotificationEnable(boolean enable) {
        saveBoolean("pull_notification_enable", enable);
    }

    public boolean isPullNotificationEnable() {
        return loadBoolean("pull_notification_enable", true);
    }

}
