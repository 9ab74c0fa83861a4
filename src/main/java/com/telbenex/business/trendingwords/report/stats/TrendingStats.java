/*
 * flush drains the shown words and their search counts from TrendingWordManager and queues one
 * DefaultReportRequest carrying the upack of the stored preset and hot snapshot.
 */
package com.telbenex.business.trendingwords.report.stats;

import com.android.volley.RequestQueue;
import com.telbenex.business.trendingwords.core.TrendingManager;
import com.telbenex.business.trendingwords.model.TrendingData;
import com.telbenex.business.trendingwords.model.TrendingSnapshot;
import com.telbenex.business.trendingwords.report.params.DefaultReportParams;
import com.telbenex.business.trendingwords.request.DefaultReportRequest;
import com.telbenex.business.trendingwords.request.PresetAndHotRequest;
import com.telbenex.business.trendingwords.storage.TrendingWordManager;
import com.telbenex.business.trendingwords.model.TrendingWord;
import com.telbenex.business.trendingwords.store.TrendingStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends what TrendingWordManager kept of the words shown and searched to the report service, once
 * the words they came with are replaced.
 */
public class TrendingStats {
    public static void flush() {
        // Passed to takeAll to be filled; DefaultReportParams reads its i-th count with the i-th
        // word.
        List<Integer> searches = new ArrayList<Integer>();
        List<TrendingWord> words = TrendingWordManager.takeAll(searches);
        RequestQueue queue = TrendingManager.getInstance().getRequestQueue();
        // With nothing taken, or no queue from the manager, nothing is sent, and the taken words
        // are not kept here.
        if (words.isEmpty() || queue == null) {
            return;
        }
        TrendingData last = TrendingStore.getInstance().get(PresetAndHotRequest.class);
        // null when nothing is stored for PresetAndHotRequest or the stored data isn't a
        // TrendingSnapshot; the report then carries an empty upack.
        String upack = last instanceof TrendingSnapshot ? ((TrendingSnapshot) last).getUpack() : null;
        queue.add(new DefaultReportRequest(new DefaultReportParams(words, searches, upack), null, null));
    }
}
