/*
 * Runnable that sends one plain report entry for a news item and key under the given scenario,
 * with no source. The upack is read from the stored header of the scenario's category when the
 * task runs.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.report.ReportContext;
import com.cmcm.onews.report.ReportData;
import com.cmcm.onews.report.ReportRequest;
import com.cmcm.onews.report.entry.ReportEntry;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;

final class ReportScenarioDataTask implements Runnable {

    final ONewsScenario scenario;
    final NewsItem item;
    final String key;

    ReportScenarioDataTask(ONewsScenario scenario, NewsItem item, String key) {
        this.scenario = scenario;
        this.item = item;
        this.key = key;
    }

    @Override
    public void run() {
        ReportRequest request = new ReportRequest(ReportContext.get());
        String upack = NewsStorage.getInstance().getHeader(ONewsScenario.fromCategory(scenario.getCategory())).getUpack();
        request.put("upack", upack);
        // reportScenarioItemSimple passes a null key, which reaches ReportEntry.create unchanged
        // along with the null source.
        ReportEntry entry = ReportEntry.create(item, scenario, key, null);
        request.put("data", new ReportData[]{entry});
        request.send(ONewsGlobals.instance.getContext());
    }
}
