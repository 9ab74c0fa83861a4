/*
 * Runnable that sends one alternate report entry for a news item, built with ReportEntry.createAlt
 * from the item, the scenario itself, a key and a source resolved by name. The upack comes from
 * the stored header of the scenario's category and is looked up when the task runs, not when it is
 * enqueued.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.report.ReportContext;
import com.cmcm.onews.report.ReportData;
import com.cmcm.onews.report.ReportRequest;
import com.cmcm.onews.report.entry.ReportEntry;
import com.cmcm.onews.report.entry.ReportSource;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;

final class ReportKeyedDataAltTask implements Runnable {

    final String sourceName;
    final ONewsScenario scenario;
    final NewsItem item;
    final String key;

    ReportKeyedDataAltTask(String sourceName,
            ONewsScenario scenario, NewsItem item, String key) {
        this.sourceName = sourceName;
        this.scenario = scenario;
        this.item = item;
        this.key = key;
    }

    @Override
    public void run() {
        ReportRequest request = new ReportRequest(ReportContext.get());
        ReportSource src = ReportSource.from(sourceName);
        String upack = NewsStorage.getInstance().getHeader(ONewsScenario.fromCategory(scenario.getCategory())).getUpack();
        request.put("upack", upack);
        // Unlike ReportKeyedDataTask, the entry keeps the passed scenario rather than its base
        // scenario.
        ReportEntry entry = ReportEntry.createAlt(item, scenario, key, src);
        request.put("data", new ReportData[]{entry});
        request.send(ONewsGlobals.instance.getContext());
    }
}
