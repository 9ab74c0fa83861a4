/*
 * Runnable that sends one report entry for a news item under the base scenario of the given
 * scenario, with a key and a source resolved by name. The upack comes from the stored header of
 * the scenario's category. ScenarioReporter.reportKeyedItem enqueues it, and reportItemTypedSimple
 * passes a null key.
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

final class ReportKeyedDataTask implements Runnable {
    final String sourceName;
    final ONewsScenario scenario;
    final NewsItem item;
    final String key;

    ReportKeyedDataTask(String sourceName, ONewsScenario scenario, NewsItem item, String key) {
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
        // The entry uses the base scenario, while the upack lookup above uses the scenario rebuilt
        // from its category.
        ReportEntry entry = ReportEntry.create(item, scenario.getBaseScenario(), key, src);
        request.put("data", new ReportData[]{entry});
        request.send(ONewsGlobals.instance.getContext());
    }
}
