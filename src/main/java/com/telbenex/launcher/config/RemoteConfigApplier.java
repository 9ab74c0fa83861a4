/*
 * Decodes a configuration string, parses it as one JSON object and writes its values into launcher
 * settings. The text goes through DisplayUtils.decode and then into a JSONObject, which is handed
 * in turn to a fixed sequence of private apply steps. Each step reads its own keys and writes them
 * into singletons such as AppSettings, LauncherSettings, LauncherPrefs, LauncherPreferences,
 * ScreenSaverManager, PushManager or BoostDataManager. Steps that read with opt methods write
 * their default when a key is absent, so a missing key resets that setting; steps that use get
 * methods or act only on a present sub-object keep the stored value instead. The class holds no
 * fields besides key constants, so one call carries no state into the next.
 */
package com.telbenex.launcher.config;

import android.text.TextUtils;

import com.alterel.boost.onetap.data.BoostDataManager;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.config.ApplyCallback;
import com.telbenex.launcher.config.ConfigHandler;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.notification.push.PushManager;
import com.telbenex.launcher.screensaver.ScreenSaverManager;
import com.telbenex.launcher.util.DisplayUtils;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.util.LauncherPrefs;
import com.telbenex.launcher.util.LauncherSettings;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigApplier implements ConfigHandler {

    // key值定义
    private static final String KEY_SWITCH_SAVER_AD_ENABLED = "screen_saver_ad_enabled";
    private static final String KEY_SWITCH_SAVER_CLOUD_ENABLED = "screen_saver_clound_enabled";
    private static final String KEY_SWITCH_SAVER_AD_LOAD_TIME = "screen_saver_ad_load_time";
    private static final String KEY_SWITCH_SAVER_THEME_PERCENT = "screen_saver_theme_percent";
    private static final String KEY_SWITCH_LOCKER_ENABLED = "locker_screen";

    /**
     * Read inside the nested FolderSetting object rather than at the top level, as is the
     * plus-sign key below.
     */
    private static final String KEY_FOLDER_RECOMMEND = "showBottomRecommendEnable";
    private static final String KEY_FOLDER_PLUS_SIGN = "showPlusSignEnable";
    private static final String KEY_SWITCH_1 = "switch_1";
    /**
     * Names an object that is passed whole to AppSettings.setCmlauncherDefenseControl instead of
     * being read field by field.
     */
    private static final String KEY_DEFAULT_VALUE = "default";
    private static final String KEY_MARKET_SWITCHER = "market_switcher_enable";

    private static final String KEY_BOOSTER_RECOMMEND = "booster_recommend";
    /**
     * This key and the two distance keys below are read inside the booster_recommend object, not
     * at the top level.
     */
    private static final String KEY_BOOSTER_RECOMMEND_ENABLE = "recommen_enable";
    private static final String KEY_BOOSTER_APP_DISTANCE = "app_distance";
    private static final String KEY_BOOSTER_USER_DISTANCE = "user_distance";

    private static final String KEY_ALLOWED_REPORT_INFO = "allowed_report_info_cloud";

    private static final String KEY_ALLOWED_SMS_MINE = "allowed_sms_show_cloud";

    private static final String KEY_RATING_SCENE = "rating_scene";
    /**
     * The four rating keys are read inside rating_scene and are also reused unchanged as the
     * LauncherPrefs keys the values are stored under.
     */
    private static final String KEY_RATING_BOOSTER = "rating_booster";
    private static final String KEY_RATING_SECURITY = "rating_security";
    private static final String KEY_RATING_WALLPAPER = "rating_wallpaper";
    private static final String KEY_RATING_APP = "rating_app";

    private static final String KEY_BUSINESS_REQ_AID = "business_req_gaid_aid";

    private static final String KEY_MARKET_BAO_APP_SOURCE_FB_FIRST = "market_bao_app_source_fb_first";
    private static final String KEY_MARKET_BANNER_SETTINGS = "market_banner_settings";
    /**
     * The five banner keys below are read inside the market_banner_settings object.
     */
    private static final String KEY_MARKET_BANNER_FB_COUNT = "market_banner_fb_count";
    private static final String KEY_MARKET_BANNER_PICKS_COUNT = "market_banner_picks_count";
    private static final String KEY_MARKET_BANNER_MAX_COUNT = "market_banner_max_count";
    private static final String KEY_MARKET_BANNER_FB_FIRST = "market_banner_fb_first";
    private static final String KEY_MARKET_BANNER_INTERVAL_MS = "market_banner_interval_ms";

    private static final String KEY_MARKET_REPLACE_INTERVAL_MS = "market_replace_interval_ms";
    private static final String KEY_PROMOTION_REPLACE_INTERVAL_MS = "promotion_replace_interval_ms";

    private static final String KEY_MARKET_THREE_ICON_ROW_COUNT = "market_three_icon_row_count";

    private static final String KEY_LAUNCHER_RGICON_INSTALL_MS = "launcher_rgicon_install_ms";

    private static final String KEY_SET_DEFAULT_LAUNCHER = "set_default_launcher";
    /**
     * clear_enable and clear_auto are read inside set_default_launcher and stored in LauncherPrefs
     * under the same names.
     */
    private static final String KEY_CLEAR_ENABLE = "clear_enable";
    private static final String KEY_CLEAR_AUTO = "clear_auto";

    private static final String KEY_MARKET_LIST_BAO_FIRST = "market_list_bao_first";
    private static final String KEY_MARKET_BAO_LIST_BETWEEN = "market_bao_list_between";

    private static final String KEY_MARKET_MOFAXIU_SOURCE_FB_FIRST = "market_mofaxiu_source_fb_first";

    private static final String KEY_SEARCH_SCENE = "search_scene";
    /**
     * These keys, through position2, are read inside the search_scene object.
     */
    private static final String KEY_SEARCH_TABLETOP = "search_tabletop";
    private static final String KEY_SEARCH_RECENT = "search_recent";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_SEARCH_TRENDING = "search_trending";
    private static final String KEY_SEARCH_AD1 = "search_ad1";
    private static final String KEY_SEARCH_NEWS = "search_news";
    private static final String KEY_SEARCH_GAMES = "search_games";
    private static final String KEY_SEARCH_APP = "search_app";
    private static final String KEY_SEARCH_POSITION2 = "position2";

    private static final String KEY_SEARCH_AD_FB_FIRST = "search_ad_fb_first";
    private static final String KEY_SEARCH_AD_AB_TEST = "search_ad_ab_test";

    private static final String KEY_YOUYOUDAKA_PICKS_PULL_NUMBER = "youyoudaka_pickspullnumber";

    private static final String KEY_MOFAXIU_DIYISHUJULEIXING = "mofaxiu_diyishujuleixing";
    private static final String KEY_MOFAXIU_GUANGGAOWEIGAILV = "mofaxiu_guanggaoweigailv";
    /**
     * Read inside the object named by KEY_MOFAXIU_GUANGGAOWEIGAILV, together with the next key.
     */
    private static final String KEY_MOFAXIU_SHANGYE = "shangye";
    private static final String KEY_MOFAXIU_FEISHANGYE = "feishangye";

    private static final String KEY_LOADING_OPTIMIZATION_ENABLED = "loading_optimization_enabled";

    private static final String KEY_FILTER_DUPLICATED_ICON = "filter_duplicated_icon";

    private static final String KEY_TOP_NEWS = "top_news";

    private static final String KEY_PULL_SETDEFAULT_DIALOG = "pull_setdefault_dialog";

    private static final String KEY_NOTIFICATION_PUSHDATA_INTERCYCLE = "notification_pushdata_intercycle";

    private static final String KEY_ENDLESS_SCROLL_CLOUD_SWITCH = "endless_scroll_screen_cloud_switch";


    private static final String KEY_BOOST_PUSH_AD = "boost_push_ad";
    private static final String KEY_BOOST_PUSH_THEME = "boost_push_theme";

    private static final String KEY_CHARGE_TOGGLE = "charge_toggle";

    private static final String KEY_PULL_NOTIFICATION_ENABLE = "pull_notification_enable";
    private static final String KEY_BOOST_PUSH_AD_AB = "boost_push_ad_ab";

    private static final String KEY_THEME_BANNER = "theme_banner";
    private static final String KEY_THEME_GP = "theme_gp";


    @Override
    public int getType() {
        // Fixed value that apply(String, ApplyCallback) reports back to its callback together with
        // the success flag.
        return 1;
    }

    @Override
    public boolean isEnabled() {
        // Unconditionally enabled; no setting or input is consulted.
        return true;
    }

    @Override
    public void apply(String content, ApplyCallback callback) {
        boolean success = applyConfigJson(content);

        // A null callback is allowed: the config is still applied and only the result is dropped.
        if (callback != null) {
            callback.onResult(getType(), success);
        }
    }

    @Override
    public boolean apply(String content) {
        // Does the same work as the callback variant but returns the result directly.
        return applyConfigJson(content);
    }

    /**
     * Nothing is undone here; settings written by earlier apply calls stay in their stores.
     */
    @Override
    public void reset() {
    }

    /**
     * Returns false when content is null or empty, when it decodes to null or empty text, or when
     * that text is not a valid JSON object. Once parsing succeeds, no step's outcome feeds into
     * the result, and true is returned after the last step completes.
     */
    private boolean applyConfigJson(String content) {
        if (!TextUtils.isEmpty(content)) {

            // Only the decoded text is parsed, and a null or empty decode result counts as
            // failure.
            String jsonString = DisplayUtils.decode(content);
            if (null == jsonString || 0 == jsonString.length()) {
                return false;
            }

            JSONObject jsonObject = null;
            try {
                // A parse failure returns before any step runs, so a malformed payload changes no
                // setting.
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                return false;
            }

            // Every step reads from the same parsed object and shares no local state with the
            // others; each one handles a missing or mistyped key by itself.
            applyFolderBottomRecommend(jsonObject);

            applyFolderPlusSign(jsonObject);

            applySwitch1(jsonObject);

            applyMarketSwitcher(jsonObject);

            applyDefaultSettings(jsonObject);

            applyBoosterRecommend(jsonObject);

            applyAllowedReportInfo(jsonObject);

            applyAllowedSms(jsonObject);

            applyRatingScene(jsonObject);

            applyBusinessReqGaid(jsonObject);

            applyMarketBaoAppSource(jsonObject);

            applyMarketBanner(jsonObject);

            applyMarketReplaceInterval(jsonObject);

            applyMarketThreeIconRowCount(jsonObject);

            applyLauncherRgiconInstall(jsonObject);

            applySetDefaultLauncher(jsonObject);

            applyMarketListBaoFirst(jsonObject);

            applyMarketBaoListBetween(jsonObject);

            applyMarketMofaxiuSource(jsonObject);

            applySearchScene(jsonObject);

            applySearchAdFbFirst(jsonObject);

            applySearchAdAbTest(jsonObject);

            applyMofaxiuAdRate(jsonObject);

            applyLoadingOptimization(jsonObject);

            applyFilterDuplicatedIcon(jsonObject);

            applyYouyoudakaPicks(jsonObject);

            applyTopNews(jsonObject);

            applyPullSetDefaultDialog(jsonObject);

            applyNotificationPushInterval(jsonObject);

            applyScreenSaverAdEnabled(jsonObject);

            applyScreenSaverThemePercent(jsonObject);

            applyScreenSaverCloudEnabled(jsonObject);

            applyScreenSaverAdLoadTime(jsonObject);

            applyEndlessScrollCloud(jsonObject);

            applyBoostPushAd(jsonObject);

            applyPullNotificationEnable(jsonObject);

            applyBoostPushTheme(jsonObject);

            applyBoostPushAdAb(jsonObject);

            applyThemeBanner(jsonObject);

            applyThemeGp(jsonObject);

            applyChargeToggle(jsonObject);

            applyLockerScreen(jsonObject);

            return true;
        }
        return false;
    }

    /**
     * getJSONObject throws when FolderSetting is missing or is not an object, and getBoolean
     * throws when the value is neither a boolean nor a boolean string. Either way the catch keeps
     * the stored setting, unlike the opt-based steps, which write defaults.
     */
    private void applyFolderBottomRecommend(JSONObject jsonObject) {
        try {
            JSONObject folder = jsonObject.getJSONObject("FolderSetting");
            if (folder != null && folder.has(KEY_FOLDER_RECOMMEND)) {
                AppSettings.getInstance().setAutoSearchCloud(folder.getBoolean(KEY_FOLDER_RECOMMEND));
            }
        } catch (Exception e) {
            //Do nothing to this property
        }
    }

    /**
     * Reads FolderSetting again on its own, so a bad recommend value does not stop the plus-sign
     * value from being applied.
     */
    private void applyFolderPlusSign(JSONObject jsonObject) {
        try {
            JSONObject folder = jsonObject.getJSONObject("FolderSetting");
            if (folder != null && folder.has(KEY_FOLDER_PLUS_SIGN)) {
                AppSettings.getInstance().setShowMoreAppPlusSignCloud(folder.getBoolean(KEY_FOLDER_PLUS_SIGN));
            }
        } catch (Exception e) {
            //Do nothing to this property
        }
    }

    /**
     * Only the exact, case-sensitive string "true" enables the setting; "false", "TRUE" or "yes"
     * all store false. A missing switch_1 makes getString throw, and the setting stays as it was.
     */
    private void applySwitch1(JSONObject jsonObject) {
        try {
            String start = jsonObject.getString(KEY_SWITCH_1);
            AppSettings.getInstance().setCanStartCmlauncher(start != null && start.equals("true") ? true : false);
        } catch (Exception e) {
            //Do nothing to this property
        }
    }

    /**
     * Runs only when booster_recommend is an object. Inside it, missing keys fall back to enabled,
     * 120 for the app distance and 24 for the user distance, so {"recommen_enable":false} stores
     * false, 120 and 24.
     */
    private void applyBoosterRecommend(JSONObject jsonObject) {
        try {
            JSONObject booster = jsonObject.optJSONObject(KEY_BOOSTER_RECOMMEND);
            if (booster != null) {
                AppSettings appSettings = AppSettings.getInstance();
                appSettings.setCmlauncherSetRecommandSwitcher(
                        booster.optBoolean(KEY_BOOSTER_RECOMMEND_ENABLE, true));
                appSettings.setRecommandAppDistance(booster.optInt(KEY_BOOSTER_APP_DISTANCE, 120));
                appSettings.setRecommandUserDistance(booster.optInt(KEY_BOOSTER_USER_DISTANCE, 24));
            }
        } catch (Exception e) {
        }
    }

    /**
     * A missing or non-object default entry throws inside the try and is swallowed, which keeps
     * the previous value; otherwise the whole object is handed to AppSettings.
     */
    private void applyDefaultSettings(JSONObject jsonObject) {
        try {
            JSONObject defaultSetting = jsonObject.getJSONObject(KEY_DEFAULT_VALUE);
            if (defaultSetting != null) {
                AppSettings.getInstance().setCmlauncherDefenseControl(defaultSetting);
            }
        } catch (Exception e) {
            //Do nothing to this property
        }
    }

    /**
     * An absent key yields true, so the switcher is written as enabled on every run unless the
     * payload explicitly turns it off.
     */
    private void applyMarketSwitcher(JSONObject jsonObject) {
        try {
            boolean enable = jsonObject.optBoolean(KEY_MARKET_SWITCHER, true);
            AppSettings.getInstance().setCmlauncherSetMarketSwitcher(enable);
        } catch (Exception e) {
            //Do nothing to this property
        }
    }

    /**
     * Defaults to true like the market switcher, so the key must be present and false to turn
     * reporting off.
     */
    private void applyAllowedReportInfo(JSONObject jsonObject) {
        try {
            boolean enable = jsonObject.optBoolean(KEY_ALLOWED_REPORT_INFO, true);
            AppSettings.getInstance().setAllowedReportInfoCloud(enable);
        } catch(Exception e) {
        }
    }

    /**
     * Unlike the neighbouring switches this one defaults to false, so a payload without the key
     * turns it off.
     */
    private void applyAllowedSms(JSONObject jsonObject) {
        try {
            boolean enable = jsonObject.optBoolean(KEY_ALLOWED_SMS_MINE, false);
            AppSettings.getInstance().setSmsShowNoticCloud(enable);
        } catch(Exception e) {
        }
    }

    /**
     * Writes nothing when rating_scene is absent; when the object is present, each of its four
     * keys that is missing is stored as true.
     */
    private void applyRatingScene(JSONObject jsonObject) {
        JSONObject ratingObject = jsonObject.optJSONObject(KEY_RATING_SCENE);
        if (ratingObject != null) {
            boolean enabled = ratingObject.optBoolean(KEY_RATING_BOOSTER, true);
            LauncherPrefs.getInstance().putBoolean(KEY_RATING_BOOSTER, enabled);

            enabled = ratingObject.optBoolean(KEY_RATING_SECURITY, true);
            LauncherPrefs.getInstance().putBoolean(KEY_RATING_SECURITY, enabled);

            enabled = ratingObject.optBoolean(KEY_RATING_WALLPAPER, true);
            LauncherPrefs.getInstance().putBoolean(KEY_RATING_WALLPAPER, enabled);

            enabled = ratingObject.optBoolean(KEY_RATING_APP, true);
            LauncherPrefs.getInstance().putBoolean(KEY_RATING_APP, enabled);
        }
    }

    /**
     * Absent or non-numeric values store 0; a fractional number such as 1.9 is truncated to 1 by
     * optInt.
     */
    private void applyBusinessReqGaid(JSONObject jsonObject) {
        int enable = jsonObject.optInt(KEY_BUSINESS_REQ_AID, 0);
        LauncherPrefs.getInstance().putInt(KEY_BUSINESS_REQ_AID, enable);
    }

    /**
     * Defaults to 1 and is stored without any range check.
     */
    private void applyMarketBaoAppSource(JSONObject jsonObject) {
        int enable = jsonObject.optInt(KEY_MARKET_BAO_APP_SOURCE_FB_FIRST, 1);
        AppSettings.getInstance().setMarketBaoAppSourceFbFirst(enable);
    }

    /**
     * Both branches set all five banner values, so a missing object behaves like an empty one: fb
     * count 0, picks count 0, fb-first 0, max count 5 and interval 5000 ms. An object holding only
     * {"market_banner_max_count":8} stores 0, 0, 8, 0 and 5000.
     */
    private void applyMarketBanner(JSONObject jsonObject) {
        AppSettings appSettings = AppSettings.getInstance();
        JSONObject bannerObject = jsonObject.optJSONObject(KEY_MARKET_BANNER_SETTINGS);
        if (bannerObject == null) {
            appSettings.setMarketBannerFbCount(0);
            appSettings.setMarketBannerPicksCount(0);
            appSettings.setMarketBannerFbFirst(0);
            appSettings.setMarketBannerMaxCount(5);
            appSettings.setMarketBannerIntervalMs(5000);
        } else {
            int fbCount = bannerObject.optInt(KEY_MARKET_BANNER_FB_COUNT, 0);
            int picksCount = bannerObject.optInt(KEY_MARKET_BANNER_PICKS_COUNT, 0);
            int maxCount = bannerObject.optInt(KEY_MARKET_BANNER_MAX_COUNT, 5);
            int fbFirst = bannerObject.optInt(KEY_MARKET_BANNER_FB_FIRST, 0);
            int intervalMs = bannerObject.optInt(KEY_MARKET_BANNER_INTERVAL_MS, 5000);

            appSettings.setMarketBannerIntervalMs(intervalMs);
            appSettings.setMarketBannerFbCount(fbCount);
            appSettings.setMarketBannerPicksCount(picksCount);
            appSettings.setMarketBannerMaxCount(maxCount);
            appSettings.setMarketBannerFbFirst(fbFirst);
        }
    }

    /**
     * The defaults, 900000 ms (15 minutes) for market replacement and 300000 ms (5 minutes) for
     * promotion replacement, are written whenever the keys are absent.
     */
    private void applyMarketReplaceInterval(JSONObject jsonObject) {
        AppSettings appSettings = AppSettings.getInstance();
        appSettings.setMarketReplaceIntervalMs(
                jsonObject.optInt(KEY_MARKET_REPLACE_INTERVAL_MS, 900000));
        appSettings.setPromotionReplaceIntervalMs(
                jsonObject.optInt(KEY_PROMOTION_REPLACE_INTERVAL_MS, 300000));
    }

    /**
     * Defaults to 3; there is no range check, so 0 or a negative count is stored as given.
     */
    private void applyMarketThreeIconRowCount(JSONObject jsonObject) {
        int threeIconRowCount = jsonObject.optInt(KEY_MARKET_THREE_ICON_ROW_COUNT, 3);
        AppSettings.getInstance().setMarketThreeIconRowCount(threeIconRowCount);
    }

    /**
     * Defaults to 180000 ms, which is 3 minutes, when the key is absent.
     */
    private void applyLauncherRgiconInstall(JSONObject jsonObject) {
        int rgiconInstall = jsonObject.optInt(KEY_LAUNCHER_RGICON_INSTALL_MS, 180000);
        AppSettings.getInstance().setLauncherRgiconInstallMs(rgiconInstall);
    }

    /**
     * Runs only when set_default_launcher is an object; inside it clear_enable defaults to true
     * and clear_auto to false.
     */
    private void applySetDefaultLauncher(JSONObject jsonObject) {
        JSONObject defaultObject = jsonObject.optJSONObject(KEY_SET_DEFAULT_LAUNCHER);
        if (defaultObject != null) {
            boolean enabled = defaultObject.optBoolean(KEY_CLEAR_ENABLE, true);
            LauncherPrefs.getInstance().putBoolean(KEY_CLEAR_ENABLE, enabled);

            enabled = defaultObject.optBoolean(KEY_CLEAR_AUTO, false);
            LauncherPrefs.getInstance().putBoolean(KEY_CLEAR_AUTO, enabled);
        }
    }

    /**
     * Defaults to 1 and is stored as given.
     */
    private void applyMarketListBaoFirst(JSONObject jsonObject) {
        int listBaoFirst = jsonObject.optInt(KEY_MARKET_LIST_BAO_FIRST, 1);
        AppSettings.getInstance().setMarketListBaoFirst(listBaoFirst);
    }

    /**
     * Defaults to 4 and is stored as given.
     */
    private void applyMarketBaoListBetween(JSONObject jsonObject) {
        int baoListBetween = jsonObject.optInt(KEY_MARKET_BAO_LIST_BETWEEN, 4);
        AppSettings.getInstance().setMarketBaoListBetween(baoListBetween);
    }

    /**
     * Defaults to 1 and is stored as given.
     */
    private void applyMarketMofaxiuSource(JSONObject jsonObject) {
        int mofaxiuSource = jsonObject.optInt(KEY_MARKET_MOFAXIU_SOURCE_FB_FIRST, 1);
        AppSettings.getInstance().setMarketMofaxiuSourceFbFirst(mofaxiuSource);
    }

    /**
     * The first-card type is accepted only as 1 or 2. An absent key falls back to 2, which is
     * stored, while a value such as 3 or 0 is ignored and the stored type stays.
     */
    private void applyMofaxiuAdRate(JSONObject jsonObject) {
        int firstDataType = jsonObject.optInt(KEY_MOFAXIU_DIYISHUJULEIXING, 2);
        if (firstDataType == 1 || firstDataType == 2) {
            AppSettings.getInstance().setMagicShowFirstCardDataType(firstDataType);
        }

        // The rate pair is written only when its object exists. optDouble without a fallback
        // yields NaN for a missing or non-numeric entry, and NaN is mapped to 0, so
        // {"shangye":0.35} stores 0.35f and 0f.
        JSONObject rateJsonObject = jsonObject.optJSONObject(KEY_MOFAXIU_GUANGGAOWEIGAILV);
        if (rateJsonObject != null) {
            double busiRateD = rateJsonObject.optDouble(KEY_MOFAXIU_SHANGYE);
            double notBusiRateD = rateJsonObject.optDouble(KEY_MOFAXIU_FEISHANGYE);
            float busiRate = 0;
            float notBusiRate = 0;
            if (!Double.isNaN(busiRateD)) {
                busiRate = (float)busiRateD;
            }
            if (!Double.isNaN(notBusiRateD)) {
                notBusiRate = (float)notBusiRateD;
            }
            AppSettings.getInstance().setMagicShowLoadBussinessProb(busiRate);
            AppSettings.getInstance().setMagicShowLoadNonBussinessProb(notBusiRate);
        }
    }

    /**
     * Defaults to 10. Negative counts are raised to 0, so -5 stores 0, while large values pass
     * unchanged.
     */
    private void applyYouyoudakaPicks(JSONObject jsonObject) {
        int pullNumber = jsonObject.optInt(KEY_YOUYOUDAKA_PICKS_PULL_NUMBER, 10);
        //检查合法性
        if (pullNumber < 0) {
            pullNumber = 0;
        }
        AppSettings.getInstance().setYouyoudakaPickspullnumber(pullNumber);
    }

    /**
     * The whole block is skipped when search_scene is absent; inside it every boolean defaults to
     * true.
     */
    private void applySearchScene(JSONObject jsonObject) {
        JSONObject searchObject = jsonObject.optJSONObject(KEY_SEARCH_SCENE);
        if (searchObject != null) {
            boolean enableSearchTabletop = searchObject.optBoolean(KEY_SEARCH_TABLETOP, true);
            boolean enableSearchWeb = searchObject.optBoolean(KEY_SEARCH_RECENT, true);
            boolean enableSearchHistory = searchObject.optBoolean(KEY_SEARCH_HISTORY, true);
            boolean enableSearchTrending = searchObject.optBoolean(KEY_SEARCH_TRENDING, true);
            boolean enableSearchAd1 = searchObject.optBoolean(KEY_SEARCH_AD1, true);
            boolean enableSearchGame = searchObject.optBoolean(KEY_SEARCH_GAMES, true);
            boolean enableSearchNews = searchObject.optBoolean(KEY_SEARCH_NEWS, true);
            boolean enableSearchApp = searchObject.optBoolean(KEY_SEARCH_APP, true);
            String sortList = searchObject.optString(KEY_SEARCH_POSITION2, "");

            // These four switches are written only when false, so the payload can turn them off,
            // but a true value leaves the stored setting as it is.
            if (!enableSearchTabletop) {
                LauncherSettings.getInstance().setSearchTableTop(enableSearchTabletop);
            }
            if (!enableSearchWeb) {
                LauncherSettings.getInstance().setSearchRecent(enableSearchWeb);
            }
            if (!enableSearchHistory) {
                LauncherSettings.getInstance().setSearchHistory(enableSearchHistory);
            }
            if (!enableSearchTrending) {
                LauncherSettings.getInstance().setSearchTrending(enableSearchTrending);
            }

            // These four are written both ways, so a true value here re-enables them.
            LauncherSettings.getInstance().setFirstPageAdCloud(enableSearchAd1);
            LauncherSettings.getInstance().setAppCloudEnabled(enableSearchApp);
            LauncherSettings.getInstance().setShowNewsCloud(enableSearchNews);
            LauncherSettings.getInstance().setShowGameCloud(enableSearchGame);
            // An empty or missing position2 keeps the current result order.
            if (!TextUtils.isEmpty(sortList)) {
                LauncherSettings.getInstance().setSearchResultOrder(sortList);
            }
        }
    }

    /**
     * Defaults to 0 and is stored without a range check.
     */
    private void applySearchAdFbFirst(JSONObject jsonObject) {
        int baoFirst = jsonObject.optInt(KEY_SEARCH_AD_FB_FIRST, 0);
        AppSettings.getInstance().setSearchAdBaoFirst(baoFirst);
    }

    /**
     * Defaults to 1 when the key is absent.
     */
    private void applySearchAdAbTest(JSONObject jsonObject) {
        int abTest = jsonObject.optInt(KEY_SEARCH_AD_AB_TEST, 1);
        AppSettings.getInstance().setSearchAdAbTest(abTest);
    }

    /**
     * Defaults to false, so a payload without the key turns loading optimization off.
     */
    private void applyLoadingOptimization(JSONObject jsonObject) {
        boolean enabled = jsonObject.optBoolean(KEY_LOADING_OPTIMIZATION_ENABLED, false);
        AppSettings.getInstance().setLoadingOptimization(enabled);
    }

    /**
     * Defaults to false like loading optimization, so an absent key disables filtering.
     */
    private void applyFilterDuplicatedIcon(JSONObject jsonObject) {
        boolean enabled = jsonObject.optBoolean(KEY_FILTER_DUPLICATED_ICON, false);
        AppSettings.getInstance().setFilterDuplicatedIcon(enabled);
    }

    /**
     * A missing top_news array stores an empty set, replacing any earlier list. The HashSet
     * collapses duplicates, so ["en","en","fr"] stores two entries, and if reading an element
     * throws, the elements added before it are still stored.
     */
    private void applyTopNews(JSONObject jsonObject) {
        Set<String> languages = new HashSet<String>();
        try {
            JSONArray array = jsonObject.optJSONArray(KEY_TOP_NEWS);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    languages.add(array.getString(i));
                }
            }
        } catch (Exception e) {
        }

        LauncherSettings.getInstance().setSupportCustomContentLanguages(languages);
        // Only ever makes top news visible, and only when custom content is enabled and a home
        // controller exists; this step never hides it.
        if (LauncherSettings.getInstance().isEnableCustomContent()
                && LauncherApplication.getInstance().getHomeController() != null) {
            LauncherApplication.getInstance().getHomeController().setTopNewsVisible(true);
        }
    }

    /**
     * Defaults to true, so the dialog stays enabled unless the payload explicitly sends false.
     */
    private void applyPullSetDefaultDialog(JSONObject jsonObject) {
        boolean enable = jsonObject.optBoolean(KEY_PULL_SETDEFAULT_DIALOG, true);
        AppSettings.getInstance().setPullSetdefaultDialog(enable);
    }

    /**
     * The same integer, defaulting to 0, is stored in LauncherSettings and passed to
     * PushManager.setIntervalHours without conversion.
     */
    private void applyNotificationPushInterval(JSONObject jsonObject) {
        int minute = jsonObject.optInt(KEY_NOTIFICATION_PUSHDATA_INTERCYCLE, 0);
        LauncherSettings.getInstance().setNotificationPushdataIntercycleTime(minute);
        PushManager.getInstance().setIntervalHours(minute);
    }

    /**
     * Defaults to 60 and is handed to ScreenSaverManager without a range check.
     */
    private void applyScreenSaverAdLoadTime(JSONObject jsonObject) {
        int minute = jsonObject.optInt(KEY_SWITCH_SAVER_AD_LOAD_TIME, 60);

        ScreenSaverManager.getInstance().setLocalSwitchValue(minute);
    }

    /**
     * Defaults to true when the key is absent.
     */
    private void applyScreenSaverAdEnabled(JSONObject jsonObject) {
        boolean enable = jsonObject.optBoolean(KEY_SWITCH_SAVER_AD_ENABLED, true);

        ScreenSaverManager.getInstance().setScreenSaverAdEnabled(enable);
    }

    /**
     * Defaults to true when the key is absent.
     */
    private void applyScreenSaverCloudEnabled(JSONObject jsonObject) {
        boolean enable = jsonObject.optBoolean(KEY_SWITCH_SAVER_CLOUD_ENABLED, true);

        ScreenSaverManager.getInstance().setScreenSaverEnabled(enable);
    }

    /**
     * Defaults to true when the key is absent.
     */
    private void applyEndlessScrollCloud(JSONObject jsonObject) {
        boolean enable = jsonObject.optBoolean(KEY_ENDLESS_SCROLL_CLOUD_SWITCH, true);

        AppSettings.getInstance().setEndlessScrollScreenCloudSwitch(enable);
    }

    /**
     * Defaults to 0 when absent, and anything outside 0 to 100 becomes 100: 150 and -1 both store
     * 100, while 40 stays 40.
     */
    private void applyScreenSaverThemePercent(JSONObject jsonObject) {
        int percent = jsonObject.optInt(KEY_SWITCH_SAVER_THEME_PERCENT, 0);

        if (percent < 0 || percent > 100) {
            percent = 100;
        }

        ScreenSaverManager.getInstance().setCloudSwitchValue(percent);
    }

    /**
     * Unlike the theme percent above, the default here is 100. Out-of-range values also become
     * 100, and the result is stored under the "ad" tag.
     */
    private void applyBoostPushAd(JSONObject jsonObject) {
        int percent = jsonObject.optInt(KEY_BOOST_PUSH_AD, 100);

        if (percent < 0 || percent > 100) {
            percent = 100;
        }

        LauncherPreferences.getInstance().setBoostPushValue("ad", percent);
    }

    /**
     * Same default and clamping as the ad percent, with the result stored under the "theme" tag.
     */
    private void applyBoostPushTheme(JSONObject jsonObject) {
        int percent = jsonObject.optInt(KEY_BOOST_PUSH_THEME, 100);

        if (percent < 0 || percent > 100) {
            percent = 100;
        }

        LauncherPreferences.getInstance().setBoostPushValue("theme", percent);
    }

    /**
     * Only the integer 1 enables; 0, 2 or -1 store false, and an absent key defaults to 1, which
     * is enabled.
     */
    private void applyPullNotificationEnable(JSONObject jsonObject) {
        boolean enable = jsonObject.optInt(KEY_PULL_NOTIFICATION_ENABLE, 1) == 1 ? true : false;
        AppSettings.getInstance().setPullNotificationEnable(enable);
    }

    /**
     * The BoostDataManager show flag is read both before and after the new test type is stored, so
     * the first read must stay ahead of setBoostPushAdAb. changeLoadTimer is called only when
     * storing the type flips that flag, and an absent key stores -1.
     */
    private void applyBoostPushAdAb(JSONObject jsonObject) {
        boolean oriIsShowAdmob = BoostDataManager.getInstance().isShowAdmob();
        int abTestType = jsonObject.optInt(KEY_BOOST_PUSH_AD_AB, -1);
        LauncherPreferences.getInstance().setBoostPushAdAb(abTestType);
        boolean newShowAdmob = BoostDataManager.getInstance().isShowAdmob();
        if (oriIsShowAdmob != newShowAdmob) {
            BoostDataManager.getInstance().changeLoadTimer(newShowAdmob);
        }
    }

    /**
     * optString with a null fallback returns null only when the key is absent, so a missing
     * theme_banner keeps the stored value, while an empty string is still stored.
     */
    private void applyThemeBanner(JSONObject jsonObject) {
        String bannerString = jsonObject.optString(KEY_THEME_BANNER, null);
        if (bannerString != null) {
            LauncherPreferences.getInstance().setThemeBanner(bannerString);
        }
    }

    /**
     * Same rule as the theme banner: an absent theme_gp keeps the stored value.
     */
    private void applyThemeGp(JSONObject jsonObject) {
        String gpString = jsonObject.optString(KEY_THEME_GP, null);
        if (gpString != null) {
            LauncherPreferences.getInstance().setThemeGp(gpString);
        }
    }

    /**
     * Read as a long with a default of 0, and negatives become 0, so -30 stores 0.
     */
    private void applyChargeToggle(JSONObject jsonObject) {
        long chargeToggleValue = jsonObject.optLong(KEY_CHARGE_TOGGLE, 0);

        if (chargeToggleValue < 0) {
            chargeToggleValue = 0;
        }
        LauncherSettings.getInstance().setScreenSaverChargeToggle(chargeToggleValue);
    }

    /**
     * Falls back to true both when the key is absent and when reading it throws, so the locker
     * setting is written on every run.
     */
    private void applyLockerScreen(JSONObject jsonObject) {
        boolean lockerScreen = true;
        try {
            lockerScreen = jsonObject.optBoolean(KEY_SWITCH_LOCKER_ENABLED, true);
        } catch (Exception e) {
            //Do nothing
        }
        ScreenSaverManager.getInstance().setLockerEnabled(lockerScreen);
    }
}
