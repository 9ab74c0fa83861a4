/*
 * Does the background work for news pages. markRead writes the read mark on the database thread
 * and posts the read event at once. reportNewsRead builds one report request holding the reading
 * figures and a single opened-article entry keyed read, and sends it with the given context.
 */
package com.cmcm.onews.service;

import android.content.Context;

import com.cmcm.onews.event.EventNewsRead;
import com.cmcm.onews.event.NewsEvents;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.ReportContext;
import com.cmcm.onews.report.ReportData;
import com.cmcm.onews.report.ReportRequest;
import com.cmcm.onews.report.entry.ReportEntry;
import com.cmcm.onews.report.entry.ReportSource;
import com.cmcm.onews.storage.NewsReadStore;
import com.cmcm.onews.util.DBBackgroundThread;

/**
 * The news SDK's work behind the pages: marking articles read in their scenario's table, and
 * reporting how far an article was read.
 */
public class LocalServiceSdk {
    private static volatile boolean networkEnabled;

    public static void markRead(Context ctx, final String contentId, final ONewsScenario scenario) {
        DBBackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the database thread, so the calling thread does not wait for the
                // write.
                NewsReadStore.getInstance().markRead(scenario, contentId);
            }
        });
        // The event is posted right away, not after the write, so a listener that reads the store
        // at once may not see the mark yet.
        NewsEvents.post(new EventNewsRead(contentId));
    }

    public static void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
    }

    /** Reports an article read: where from, how far, where it was shared, and from which article. */
    public static void reportNewsRead(Context ctx, NewsItem news, ONewsScenario scenario, int from, int readProgress,
                                      String shareChannel, int readStep, int activityProgress, String relatedContentId,
                                      String relatedUpack) {
        // Without an article or a scenario, nothing is built or sent.
        if (news == null || scenario == null) {
            return;
        }
        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", relatedUpack);
        request.put("from", String.valueOf(from));
        request.put("readprogress", String.valueOf(readProgress));
        request.put("readstep", String.valueOf(readStep));
        request.put("share", shareChannel);
        request.put("related_contentid", relatedContentId);
        // createAlt marks the entry act 2 with key read. An empty share channel becomes null
        // first, so the entry has no source field, while the share parameter above still carries
        // the channel exactly as given.
        request.put("data", new ReportData[]{ReportEntry.createAlt(news, scenario, "read",
                ReportSource.from(shareChannel == null || shareChannel.isEmpty() ? null : shareChannel))});
        request.send(ctx);
    }
}
