/*
 * Records search and news usage events through Analytics and stores trending words through
 * TrendingWordManager, using only static methods and static state. Three timestamps shared across
 * calls act as timers. A start method stores the current time, and the matching report method
 * turns the elapsed time into whole seconds and then resets the timestamp to 0, so each start
 * yields at most one report. onSearchStateChanged is the entry point that starts the timers
 * together. Source and position codes are derived from the launcher type held by AppState, and the
 * trending-word methods convert TrendingSearchData into TrendingWord before handing it to storage.
 */
package com.telbenex.business.sdk.search;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.config.AppState;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.search.model.SearchEngine;
import com.telbenex.business.sdk.search.model.TrendingSearchData;
import com.telbenex.business.sdk.search.views.SearchListView;
import com.telbenex.business.sdk.search.views.SearchTrigger;
import com.telbenex.business.sdk.utils.SearchFrom;
import com.telbenex.business.trendingwords.model.TrendingWord;
import com.telbenex.business.trendingwords.storage.TrendingWordManager;

import java.util.ArrayList;
import java.util.List;

public class SearchReporter {

    /**
     * Timer start times in milliseconds. A value of 0 means the timer was not started, and the
     * methods that read these timers send nothing in that case.
     */
    private static long searchStartTime = 0;
    private static long stayStartTime = 0;
    private static long detailStartTime = 0;

    public static int searchSource = -1;

    private static final String EVENT_INFO = "launcher_news_sdk_info";
    private static final String EVENT_TIME = "launcher_news_sdk_time";
    private static final String EVENT_START_STAY_TIME = "launcher_news_sdk_start_stay";

    /**
     * 开始计算停留时间
     */
    public static void startStayTimer() {
        stayStartTime = System.currentTimeMillis();
    }

    /**
     * 开始计算搜索时间
     */
    public static void startSearchTimer() {
        searchStartTime = System.currentTimeMillis();
    }

    /**
     * 开始计算启动后停留时间
     */
    public static void startDetailTimer() {
        detailStartTime = System.currentTimeMillis();
    }


    /**
     * 上报详情停留时间 launcher_news_sdk_detail_stay
     */
    public static void reportDetailStay(String source, String time) {
        Analytics.report(false, "launcher_news_sdk_detail_stay", "position", source, "value", time);
    }

    /**
     * 上报启动后停留时间
     * @param source position
     */
    public static void reportStartStay(String source) {
        // Elapsed seconds are truncated and then incremented, so 2500 ms reports 3 and 0 ms
        // reports 1. The timestamp is cleared even when nothing was reported, so a second call
        // without a new start sends nothing.
        if (detailStartTime != 0) {
            Analytics.report(false, EVENT_START_STAY_TIME, "position", source, "value", ""
                            + ((int) ((System.currentTimeMillis() - detailStartTime) / 1000) + 1));
        }
        detailStartTime = 0;
    }

    /**
     * 上报停留时间及搜索时间 launcher_news_sdk_time
     */
    public static void reportStayTime(boolean report_search_time) {
        // The stay timer gates the whole report. The search time stays 0 when it is not requested
        // or its timer was never started.
        if (stayStartTime != 0) {
            int searchTime = 0;
            // When search time is not requested, the search timestamp is left untouched, so a
            // later reportSearchTime can still report it.
            if (report_search_time) {
                if (searchStartTime != 0) {
                    searchTime = ((int) ((System.currentTimeMillis() - searchStartTime) / 1000) + 1);
                }
                searchStartTime = 0;
            }
            // The stay seconds go into sumtime, the search seconds into staytime, and webtime is
            // always "0".
            reportTimeEvent("" + ((int) ((System.currentTimeMillis() - stayStartTime) / 1000) + 1),
                "" + searchTime, "0");
        }
        stayStartTime = 0;
    }

    /**
     * 上报搜索时间 launcher_news_sdk_time
     */
    public static void reportSearchTime() {
        // Sends the search duration with stay time fixed at "0". The timestamp is then cleared, so
        // a repeat call reports nothing until startSearchTimer runs again.
        if (searchStartTime != 0) {
            reportTimeEvent("0", "" + ((int) ((System.currentTimeMillis() - searchStartTime) / 1000) + 1),
                "0");
        }
        searchStartTime = 0;
    }

    /**
     * Maps stayTime to the key sumtime, searchTime to staytime and staySearchTime to webtime. The
     * first argument to Analytics.report is false here, as in every report call in this class.
     */
    public static void reportTimeEvent(String stayTime, String searchTime, String staySearchTime) {
        Analytics.report(false, EVENT_TIME, "sumtime", stayTime, "staytime", searchTime, "webtime"
                , staySearchTime);
    }


    public static void reportInfoEvent(String source, String info,String location){
        // The op value is "1" when location is empty, "2" when info equals location and "1"
        // otherwise. For example, info "4" with location "4" gives op "2", and info "4" with
        // location "3" gives op "1". info must be non-null whenever location is non-empty.
        Analytics.report(false, EVENT_INFO, "position", source, "info", info, "op", TextUtils.isEmpty(location)?"1":info.equals(location)?"2":"1");
    }
    
    /**
     * 列表点击上报，列表展开时上报 info 4，始终返回false
     */
    public static boolean reportListClick(String source, SearchListView content, String loc) {
        // Reporting happens only while the list is expanded. The adapter, if present, reports its
        // shown items first, then info "4" is sent. The false return lets a caller use this in a
        // click handler without consuming the event.
        ListView listView =(ListView)content.getRefreshableView();
        ViewGroup headerView = (ViewGroup)listView.getChildAt(0);
        
        if (content.isExpanded()) {
            if(content.getSearchListViewAdapter() != null){
                content.getSearchListViewAdapter().reportShow(source);
            }
            reportInfoEvent(source, "4", loc);
        }
        return false;
    }
    
    /**
     * 上报搜索点击真实搜索
     */
    public static void reportSearchClick(SearchFrom searchFrom, boolean hasNews, String from) {

        // An explicit from string takes priority. A code derived from searchFrom is used only when
        // from is empty, and "100" is the fallback when both give nothing.
        String searchSourceStr = from;

        if (TextUtils.isEmpty(from) && searchFrom != null) {
            searchSourceStr = SearchFrom.getSourceCode(searchFrom);
        }

        // The value is "1" when there are news results and "2" otherwise.
        String click = hasNews ? "1" : "2";
        if (TextUtils.isEmpty(searchSourceStr)) {
            searchSourceStr = "100";
        }

        // The event is dropped entirely while the SDK is disabled.
        if (BusinessSdk.isEnabled) {
            Analytics.report(false, "launcher_search_click", "result", searchSourceStr, "value", click);
        }
    }

    /**
     * 上报 launcher_search_results 和 launcher_search_value
     */
    public static void reportSearchResult(String word, SearchTrigger result,
            SearchEngine engineRes, String enterCode) {
        // Each trigger maps to a ufrom code and, for some triggers, a result source. For example,
        // search_voice gives source "5" and ufrom "2000", while search_history gives no source and
        // ufrom "2003". result must be non-null because a switch on a null enum throws.
        String source = "";
        String ufrom = "0";
        switch (result) {
            case search_web:
                ufrom = "2006";
                source = "1";
                break;
            case search_web_immediately:
                ufrom = "2004";
                source = "2";
                break;
            case search_trending:
                ufrom = "2002";
                break;
            case search_btn:
                source = "3";
                ufrom = "2000";
                break;
            case search_bar_guide :
                source = "4";
                ufrom = "2000";
                break;
            case search_voice :
                source = "5";
                ufrom = "2000";
                break;
            case search_history:
                ufrom = "2003";
                break;
            default:
                break;
        }
        // launcher_search_results is sent only for triggers that set a source: search_web,
        // search_web_immediately, search_btn, search_bar_guide and search_voice.
        if (!TextUtils.isEmpty(source)) {
            Analytics.report(false, "launcher_search_results", "result", source, "keyword", word,
                "url", engineRes.getUrl());
        }
        // launcher_search_value is sent for every trigger, with ufrom "0" for triggers not listed
        // above. engineRes is read without a check, so it must be non-null.
        Analytics.report(false, "launcher_search_value", "result", "2", "enter", enterCode,
            "keyword", word, "url", engineRes.getUrl(), "location", "0", "ufrom", ufrom,
            "target", "2007");
    }

    /**
     * Starting a search also starts the search and detail timers. The stay timer restarts on every
     * state change, both entering and leaving.
     */
    public static void onSearchStateChanged(boolean isSearching) {
        if (isSearching) {
            startSearchTimer();
            startDetailTimer();
        }
        startStayTimer();
    }

    /**
     * 获取搜索入口
     */
    public static String getSearchSource(SearchFrom from) {
        // Returns "0" unless a branch below matches. For example, "iswipe" with from_balloon gives
        // "11", "cm_worker" with from_balloon gives "33", and "launcher" with a null from stays
        // "0".
        String actualSrc = "0";
        String launcherType = AppState.getInstance().getLauncherType();
        if ("cm_worker".equals(launcherType) || "cm_worker_cn".equals(launcherType)) {
            if (from != null) {
                switch (from) {
                    case from_balloon_with_trending_word:
                    case from_balloon:
                        actualSrc = "33";
                        break;
                    case from_cm_result_page:
                        actualSrc = "3";
                        break;
                    default:
                        actualSrc = "2";
                        break;
                }
            } else {
                actualSrc = "2";
            }
        } else if ("iswipe".equals(launcherType) || "iswipe_cn".equals(launcherType)) {
            // For the iswipe types, only the result-page entry is distinguished; every other
            // entry, including null, gives "11".
            actualSrc = (from != null && from == SearchFrom.from_cm_result_page) ? "3" : "11";
        } else if ("battery_doctor".equals(launcherType)) {
            actualSrc = "21";
        } else if ("launcher".equals(launcherType) && from != null) {
            switch (from) {
                case from_balloon_with_trending_word:
                case from_balloon:
                    actualSrc = "33";
                    break;
                case from_cm_result_page:
                    actualSrc = "3";
                    break;
                case from_click:
                case from_intent:
                case from_pull:
                case from_fling:
                case from_pull_without_bar:
                case from_seach_btn_click:
                case from_all_apps:
                    actualSrc = "32";
                    break;
                default:
                    break;
            }
        }
        return actualSrc;
    }

    public static void reportNewsIn() {
        Analytics.report(false, "launcher_news_in", "value", "0");
    }

    /**
     * Maps a numeric entry code to a position string that depends on the launcher type. For
     * example, cm_worker with 8 gives "11", launcher with 2 gives "32", and any unlisted code
     * gives "0".
     */
    public static String getPositionCode(byte searchFrom) {
        String ret = "0";
        int swipe = 0;
        int worker = 0;
        boolean swipeOrWorker = false;
        String launcherType = AppState.getInstance().getLauncherType();

        if ("iswipe".equals(launcherType) || "iswipe_cn".equals(launcherType)) {
            swipe = 1;
        }
        if ("cm_worker".equals(launcherType) || "cm_worker_cn".equals(launcherType)) {
            worker = 1;
        }
        if (swipe != 0 || worker != 0) {
            swipeOrWorker = true;
        }

        boolean launcher = "launcher".equals(launcherType);
        boolean batteryDoctor = "battery_doctor".equals(launcherType);
        // A negative code has its own mapping. iswipe gives "1", launcher gives "31",
        // battery_doctor gives "21", and cm_worker falls through to "0".
        if (searchFrom < 0) {
            if (swipe == 1) {
                ret = "1";
            } else if (launcher) {
                ret = "31";
            } else if (batteryDoctor) {
                ret = "21";
            }
        } else if (batteryDoctor) {
            ret = "21";
        } else if (swipeOrWorker) {
            switch (searchFrom) {
                case 1:
                    ret = "1";
                    break;
                case 7:
                    ret = "2";
                    break;
                case 8:
                    ret = "11";
                    break;
                case 9:
                    ret = "12";
                    break;
                case 12:
                    ret = "3";
                    break;
                default:
                    break;
            }
        } else if (launcher) {
            switch (searchFrom) {
                case 1:
                    ret = "31";
                    break;
                case 2:
                    ret = "32";
                    break;
                case 3:
                    ret = "33";
                    break;
                default:
            }
        }

        return ret;
    }

    /**
     * 保存或更新热词记录
     */
    public static void reportTrendingWord(String source, TrendingSearchData data, boolean isCount) {
        // Missing data or an empty keyword is ignored, so nothing is stored.
        if (data == null || TextUtils.isEmpty(data.getKeyword())) {
            return;
        }
        
        TrendingWord trendingWord = data.toTrendingWord();
        trendingWord.source = source;
        
        // isCount selects TrendingWordManager.update instead of save for the same converted word.
        if (isCount) {
            TrendingWordManager.update(trendingWord);
        } else {
            TrendingWordManager.save(trendingWord);
        }
    }

    /**
     * 保存热词列表，并记录来源和位置
     *
     * @param source 热词来源
     * @param data 热词数组
     */
    public static void saveTrendingWords(String source, List data) {
        if (data == null) {
            return;
        }

        // Each element is cast to TrendingSearchData, so any other element type throws
        // ClassCastException. Positions follow list order starting at 0, so a three-item list
        // stores positions 0, 1 and 2.
        List<TrendingWord> words = new ArrayList<TrendingWord>();
        
        int count = 0;
        for (Object trendingSearchData : data) {
            TrendingWord word = ((TrendingSearchData)trendingSearchData).toTrendingWord();
            word.source = source;
            word.position = count;
            words.add(word);
            count++;
        }
        // An empty input list stores nothing rather than calling saveAll with no words.
        if (!words.isEmpty()) {
            TrendingWordManager.saveAll(words);
        }
    }

    /**
     * 在指定位置保存热词
     *
     * @param source 热词来源
     * @param position 需要替换的位置
     * @param data 新插入的热词
     */
    public static void saveTrendingWordAt(String source, int position, TrendingSearchData data) {
        if (data == null || TextUtils.isEmpty(data.getKeyword())) {
            return;
        }

        // The word is stored at the caller's position through saveAt, with no range check here.
        TrendingWord word = data.toTrendingWord();
        word.source = source;
        word.position = position;
        TrendingWordManager.saveAt(word);
    }

    /**
     * 删除指定位置的热词
     *
     * @param position 热词位置
     */
    public static void removeTrendingWord(int position) {
        // Removal is by position only, with no source filter.
        TrendingWordManager.remove(position);
    }
}
