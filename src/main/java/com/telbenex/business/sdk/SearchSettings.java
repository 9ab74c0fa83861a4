/*
 * Typed search, ad and balloon preferences built on eight abstract read and write primitives that
 * a subclass backs with storage; every key here uses the package name "default". Many setters
 * compare with the current value and write only on change, then notify registered
 * SettingsChangeListeners with the key, while timestamp, counter and balloon setters write
 * directly with no notification. Several getters also consult other singletons: recent history
 * depends on SearchDataManager, trending on the product name from AppState, and shouldHideSearch
 * on WeatherManager.
 */
package com.telbenex.business.sdk;

import com.telbenex.business.sdk.config.AppState;
import com.telbenex.business.sdk.config.WeatherManager;
import com.telbenex.business.sdk.search.model.SearchDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SearchSettings {
    /**
     * Guards the listener list; notifyListeners copies it under this lock.
     */
    private final Object lock = new Object();
    /**
     * Null means no listeners, in which case notifyListeners returns at once.
     */
    private List listeners;
    final String disableFlagKey = "key_search_trending_disable_flag";

    /**
     * Listeners are called on a copy and outside the lock, so a listener that changes the list or
     * calls back into these settings cannot deadlock or break the iteration.
     */
    private void notifyListeners(String key) {
        ArrayList listCopy;
        synchronized (lock) {
            if (listeners == null) {
                return;
            }
            listCopy = new ArrayList(listeners);
        }
        SettingsChangeListener listener;
        for (Iterator it = listCopy.iterator(); it.hasNext(); ) {
            listener = (SettingsChangeListener) it.next();
            listener.onSettingChanged(this, key);
        }
    }

    /**
     * Comparing with the stored value first means an unchanged value causes neither a write nor a
     * notification.
     */
    public void setSearchBarShown(boolean shown) {
        if (shown != isSearchBarShown()) {
            putBooleanNotify("default", "searchbar_show", shown);
        }
    }

    public boolean isSearchBarShown() {
        return readBoolean("default", "searchbar_show", true);
    }

    public void setDefaultEngineId(int id) {
        if (id != getDefaultEngineId()) {
            putIntNotify("default", "default_engine_id", id);
        }
    }

    public int getDefaultEngineId() {
        // Returns -999 when no engine id has been stored, which lets callers tell an unset id from
        // a real one.
        return readInt("default", "default_engine_id", -999);
    }

    /**
     * Writes and notifies on every call, even when the version is unchanged.
     */
    public void setShortcutVersion(int version) {
        putIntNotify("default", "shortcut_version", version);
    }

    /**
     * The caller chooses the default returned when nothing is stored.
     */
    public int getShortcutVersion(int def) {
        return readInt("default", "shortcut_version", def);
    }

    public String getLastSearchDate() {
        return readString("default", "search_last_date", "");
    }

    /**
     * Notifies on every call, with no comparison against the stored date.
     */
    public void setSearchLastDate(String date) {
        putStringNotify("default", "search_last_date", date);
    }

    public int getSearchLastTrendIndex() {
        return readInt("default", "search_last_trend_index", 0);
    }

    public long getSearchTrendingRequestTime() {
        return readLong("default", "search_trending_reqeust_time", 0L);
    }

    public void setSearchTrendingRequestTime(long time) {
        putLongNotify("default", "search_trending_reqeust_time", time);
    }

    /**
     * No setter in this class writes this key.
     */
    public boolean isFolderScrollNavigator() {
        return readBoolean("default", "key_folder_scroll_navigator", false);
    }

    public void setSearchNavigator(boolean navigator) {
        if (navigator != isSearchNavigator()) {
            putBooleanNotify("default", "key_search_navigator", navigator);
        }
    }

    public boolean isSearchNavigator() {
        boolean result = readBoolean("default", "key_search_navigator", false);
        return result;
    }

    public int getSearchBarTrendIndex() {
        return readInt("default", "search_bar_trend_index", 0);
    }

    public void setSearchBarTrendIndex(int index) {
        if (getSearchBarTrendIndex() != index) {
            putIntNotify("default", "search_bar_trend_index", index);
        }
    }

    public void setSearchTableTop(boolean value) {
        if (value != isSearchTableTop()) {
            putBooleanNotify("default", "key_search_table_top", value);
        }
    }

    public boolean isSearchTableTop() {
        return readBoolean("default", "key_search_table_top", true);
    }

    /**
     * Compares against isSearchRecent, which already folds in the history check, so with history
     * disabled setSearchRecent(false) writes nothing while setSearchRecent(true) writes true.
     */
    public void setSearchRecent(boolean open) {
        if (open != isSearchRecent()) {
            putBooleanNotify("default", "key_search_recent", open);
        }
    }

    public boolean isSearchRecent() {
        // Disabled history turns recent searches off no matter what the stored flag says.
        if (!SearchDataManager.getInstance().isHistoryEnabled()) {
            return false;
        }
        return readBoolean("default", "key_search_recent", true);
    }

    /**
     * Enabling first clears the disable flag, then compares against isSearchTrending, which now
     * ignores that flag. For example, one of the three flagged products with nothing stored reads
     * false; setSearchTrending(true) writes the flag as false, after which isSearchTrending reads
     * the trending key's default true, so no second write happens. Disabling never sets the flag
     * again.
     */
    public void setSearchTrending(boolean open) {
        if (open) {
            putBooleanNotify("default", "key_search_trending_disable_flag", false);
        }
        if (open != isSearchTrending()) {
            putBooleanNotify("default", "key_search_trending", open);
        }
    }

    public boolean isSearchTrending() {
        String pkg = AppState.getInstance().getProductName();

        // For these three products the disable flag defaults to true, so trending stays off until
        // the flag is stored as false; every other product skips this check.
        if (pkg.equals("battery_doctor") || pkg.equals("cm_worker") || pkg.equals("cm_worker_cn")) {
            if (readBoolean("default", "key_search_trending_disable_flag", true)) {
                return false;
            }
        }

        return readBoolean("default", "key_search_trending", true);
    }

    public boolean isSearchWeather() {
        return readBoolean("default", "key_search_weather", true);
    }

    public void setSearchWeather(boolean open) {
        if (open != isSearchWeather()) {
            putBooleanNotify("default", "key_search_weather", open);
        }
    }


    public String getSearchResultOrder() {
        return readString("default", "key_search_result_order", "");
    }

    /**
     * json must be non-null, because equals is called on it.
     */
    public void setSearchResultOrder(String json) {
        if (!json.equals(getSearchResultOrder())) {
            putStringNotify("default", "key_search_result_order", json);
        }
    }

    public boolean isAppCloudEnabled() {
        return readBoolean("default", "key_search_app_clound", true);
    }

    public void setAppCloudEnabled(boolean enabled) {
        if (isAppCloudEnabled() != enabled) {
            putBooleanNotify("default", "key_search_app_clound", enabled);
        }
    }

    public boolean isFirstPageAdCloud() {
        return readBoolean("default", "key_search_first_page_ad_clound", true);
    }

    public void setFirstPageAdCloud(boolean open) {
        if (open != isFirstPageAdCloud()) {
            putBooleanNotify("default", "key_search_first_page_ad_clound", open);
        }
    }

    public boolean isFirstPageAdLocal() {
        return readBoolean("default", "key_search_first_page_ad_local", true);
    }

    /**
     * The two flags are compared and written independently, so one call may notify twice, once or
     * not at all.
     */
    public void setFirstPageAdLocal(boolean open, boolean byUser) {
        if (open != isFirstPageAdLocal()) {
            putBooleanNotify("default", "key_search_first_page_ad_local", open);
        }
        if (byUser != isFirstPageAdLocalByUser()) {
            putBooleanNotify("default", "key_search_first_page_ad_local_by_user", byUser);
        }
    }

    public boolean isFirstPageAdLocalByUser() {
        return readBoolean("default", "key_search_first_page_ad_local_by_user", false);
    }

    public boolean isAppLocal() {
        return readBoolean("default", "key_search_app_local", true);
    }

    public void setAppLocal(boolean open) {
        if (open != isAppLocal()) {
            putBooleanNotify("default", "key_search_app_local", open);
        }
    }

    public void setNoSearchShowCount(int count) {
        if (count != getNoSearchShowCount()) {
            putIntNotify("default", "key_no_search_show_count", count);
        }
    }

    public int getNoSearchShowCount() {
        return readInt("default", "key_no_search_show_count", 0);
    }

    /**
     * True only when every content source is off: recent and trending both off, and neither the
     * ad, game nor news source has both its cloud and local flags on, and weather has no source or
     * is switched off. For example, with recent and trending off and every pair still at its
     * default of true, the ad pair alone keeps the result false; turning off local ads flips only
     * that term, so the search hides once the game and news pairs each also have one side off.
     */
    public boolean shouldHideSearch() {
        boolean result = !isSearchRecent()
                && !isSearchTrending()
                && !(isFirstPageAdLocal() && isFirstPageAdCloud())
                && !(isShowGameCloud() && isShowGameLocal())
                && !(isShowNewsCloud() && isShowNewsLocal())
                && !(WeatherManager.getInstance().getSource() != null && isSearchWeather());

        return result;
    }

    public void setSearchHistory(boolean open) {
        if (open != isSearchHistory()) {
            putBooleanNotify("default", "key_search_history", open);
        }
    }

    public boolean isSearchHistory() {
        return readBoolean("default", "key_search_history", true);
    }

    public boolean hasUpgraded() {
        return readBoolean("default", "has_upgrade", false);
    }

    public void setHasUpgraded(boolean hasUpgraded) {
        if (hasUpgraded != hasUpgraded()) {
            putBooleanNotify("default", "has_upgrade", hasUpgraded);
        }
    }

    /**
     * This value and the others up to setLastGamesTime are written directly, without comparing or
     * notifying listeners.
     */
    public long getLastBalloonAdTime() {

        return readLong("default", "key_last_request_balloon_ad_time", 0L);
    }

    public void setLastBalloonAdTime(long val) {

        writeLong("default", "key_last_request_balloon_ad_time", val);
    }

    public int getYouyoudakaNumber() {

        return readInt("default", "youyoudaka_number", 3);
    }

    public void setYouyoudakaNumber(int val) {

        writeInt("default", "youyoudaka_number", val);
    }

    public long getLastGamesTime() {

        return readLong("default", "key_last_request_games_time", 0L);
    }

    public void setLastGamesTime(long val) {

        writeLong("default", "key_last_request_games_time", val);
    }

    public void setAddBalloon(boolean value) {
        if (value != isAddBalloon()) {
            putBooleanNotify("default", "key_add_balloon", value);
        }
    }

    public boolean isAddBalloon() {
        return readBoolean("default", "key_add_balloon", true);
    }

    /**
     * Defaults to null, and no setter in this class writes this key.
     */
    public String getThemeCurrent() {
        return readString("default", "theme_current", null);
    }

    public boolean isShowNewsCloud() {
        return readBoolean("default", "key_search_show_news_clound", true);
    }

    public void setShowNewsCloud(boolean value) {
        if (value != isShowNewsCloud()) {
            putBooleanNotify("default", "key_search_show_news_clound", value);
        }
    }

    public boolean isShowNewsLocal() {
        return readBoolean("default", "key_search_show_news_local", true);
    }

    public void setShowNewsLocal(boolean value) {
        if (value != isShowNewsLocal()) {
            putBooleanNotify("default", "key_search_show_news_local", value);
        }
    }

    public boolean isShowGameCloud() {
        return readBoolean("default", "key_search_show_game_clound", true);
    }

    public void setShowGameCloud(boolean value) {
        if (value != isShowGameCloud()) {
            putBooleanNotify("default", "key_search_show_game_clound", value);
        }
    }

    /**
     * Written directly with no listener notification.
     */
    public void setYouyouSort(String value) {

        writeString("default", "key_searchsdk_youyousort", value);
    }

    /**
     * Defaults to 1000 when no value has been stored.
     */
    public long getSearchAdWaitTime() {

        return readLong("default", "key_searchsdk_ad_wait_time", 1000L);
    }

    public void setSearchAdWaitTime(long value) {

        writeLong("default", "key_searchsdk_ad_wait_time", value);
    }

    public int getSearchAdCount() {

        return readInt("default", "key_searchsdk_ad_count", 3);
    }

    public void setSearchAdCount(int value) {

        writeInt("default", "key_searchsdk_ad_count", value);
    }

    public boolean isBalloonCloudEnabled() {
        return readBoolean("default", "key_balloon_enable_cloud", true);
    }

    public void setBalloonCloudEnabled(boolean enabled) {
        writeBoolean("default", "key_balloon_enable_cloud", enabled);
    }

    public boolean isShowGameLocal() {
        return readBoolean("default", "key_search_show_game_local", true);
    }

    public void setShowGameLocal(boolean value, boolean byUser) {
        if (value != isShowGameLocal()) {
            putBooleanNotify("default", "key_search_show_game_local", value);
        }
        if (byUser != isShowGameLocalByUser()) {
            putBooleanNotify("default", "key_search_show_game_local_by_user", byUser);
        }
    }

    public boolean isShowGameLocalByUser() {
        return readBoolean("default", "key_search_show_game_local_by_user", false);
    }

    /**
     * Defaults to "wifi"; setAdReqNetwork needs a non-null argument because it calls equals on it.
     */
    public String getAdReqNetwork() {
        return readString("default", "key_ad_req_network", "wifi");
    }

    public void setAdReqNetwork(String network) {
        if (!network.equals(getAdReqNetwork())) {
            putStringNotify("default", "key_ad_req_network", network);
        }
    }

    public int getAdSearchStyle() {
        return readInt("default", "key_ad_search_style", 2);
    }

    public void setAdSearchStyle(int style) {
        if (style != getAdSearchStyle()) {
            putIntNotify("default", "key_ad_search_style", style);
        }
    }

    /**
     * These four helpers write before notifying, so listeners are called only after the write call
     * has returned.
     */
    private void putBooleanNotify(String pkgName, String key, boolean value) {
        writeBoolean(pkgName, key, value);
        notifyListeners(key);
    }

    private void putIntNotify(String pkgName, String key, int value) {
        writeInt(pkgName, key, value);
        notifyListeners(key);
    }

    private void putStringNotify(String pkgName, String key, String value) {
        writeString(pkgName, key, value);
        notifyListeners(key);
    }

    private void putLongNotify(String pkgName, String key, long value) {
        writeLong(pkgName, key, value);
        notifyListeners(key);
    }


    /**
     * Restarts the balloon counting window: the start time becomes now, the four show counts go to
     * zero and the stored ad order to an empty string, all without notifying listeners.
     */
    public void resetBalloonCounters() {
        writeLong("default", "key_balloon_show_start_time", System.currentTimeMillis());
        writeInt("default", "key_balloon_show_news_count", 0);
        writeInt("default", "key_balloon_show_hot_count", 0);
        writeInt("default", "key_balloon_show_ad_count", 0);
        writeInt("default", "key_balloon_show_ad_picks_count", 0);
        writeString("default", "key_balloon_show_ad_order", "");
    }

    /**
     * The key includes the segment number, so segment 2 reads
     * "key_sdk_last_schedule_update_time_2" and each segment keeps its own time.
     */
    public long getScheduleUpdateTime(int segNum, long defaultVal) {
        return readLong("default", String.format("key_sdk_last_schedule_update_time_%d", segNum),
                defaultVal);
    }

    public void setScheduleUpdateTime(int segNum, long newVal) {
        writeLong("default", String.format("key_sdk_last_schedule_update_time_%d", segNum), newVal);
    }

    /**
     * Defaults to the empty JSON object "{}".
     */
    public String getUpdateVerInfo() {
        return readString("default", "key_udpate_ver_info", "{}");
    }

    public void setUpdateVerInfo(String value) {
        writeString("default", "key_udpate_ver_info", value);
    }

    /**
     * Subclasses implement these eight primitives; def is what callers expect back when the key is
     * absent.
     */
    protected abstract int readInt(String pkgName, String key, int def);

    protected abstract long readLong(String pkgName, String key, long def);

    protected abstract String readString(String pkgName, String key, String def);

    protected abstract boolean readBoolean(String pkgName, String key, boolean def);

    protected abstract void writeInt(String pkgName, String key, int value);

    protected abstract void writeLong(String pkgName, String key, long value);

    protected abstract void writeString(String pkgName, String key, String value);

    protected abstract void writeBoolean(String pkgName, String key, boolean value);
}
