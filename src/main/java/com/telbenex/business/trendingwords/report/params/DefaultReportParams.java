/*
 * Joins each shown word with its search count into one list, then builds the report form from
 * TrendingDeviceInfo, the manager's context and channel, the upack and that list.
 */
package com.telbenex.business.trendingwords.report.params;

import android.content.Context;
import android.net.Uri;

import com.telbenex.business.trendingwords.core.TrendingDeviceInfo;
import com.telbenex.business.trendingwords.core.TrendingManager;
import com.telbenex.business.trendingwords.model.TrendingWord;

import java.util.List;

/**
 * The trending words' report: the device, the service's user pack and, per word shown, its id,
 * where it was shown and how often it was searched ("id:source:position:searches", comma
 * separated).
 */
public class DefaultReportParams extends ReportParams {
    /**
     * Lists are kept as given, not copied, and read only when toParamString runs; searches[i]
     * belongs to words[i], so searches must be at least as long as words.
     */
    private final List<TrendingWord> words;
    private final List<Integer> searches;
    private final String upack;

    public DefaultReportParams(List<TrendingWord> words, List<Integer> searches, String upack) {
        this.words = words;
        this.searches = searches;
        this.upack = upack;
    }

    @Override
    public String toParamString() {
        StringBuilder list = new StringBuilder();
        // Ids w1 and w2, sources s and t, positions 2 and 0 and 1 and 3 searches give
        // "w1:s:2:1,w2:t:0:3"; no words give an empty words value.
        for (int i = 0; i < words.size(); i++) {
            TrendingWord word = words.get(i);
            if (i > 0) {
                list.append(',');
            }
            list.append(word.getWordId()).append(':').append(word.source).append(':').append(word.position)
                    .append(':').append(searches.get(i));
        }
        Context context = TrendingManager.getInstance().getContext();
        // getEncodedQuery percent-encodes each value, so the list's colons and commas arrive
        // encoded; a null upack is sent as an empty value.
        return new Uri.Builder()
                .appendQueryParameter("device", TrendingDeviceInfo.getDeviceId(context))
                .appendQueryParameter("model", TrendingDeviceInfo.getModel())
                .appendQueryParameter("os", TrendingDeviceInfo.getOsVersion())
                .appendQueryParameter("net", TrendingDeviceInfo.getNetworkType(context))
                .appendQueryParameter("channel", TrendingManager.getInstance().getChannel())
                .appendQueryParameter("upack", upack == null ? "" : upack)
                .appendQueryParameter("words", list.toString())
                .build().getEncodedQuery();
    }
}
