/*
 * Runnable that sends one report entry for a news item and key under the default scenario, with
 * the caller's upack and no source.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.report.ReportContext;
import com.cmcm.onews.report.ReportData;
import com.cmcm.onews.report.ReportRequest;
import com.cmcm.onews.report.entry.ReportEntry;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * 永远报告默认场景的统计
 */
final class ReportFixedScenarioTask implements Runnable {

    final String upack;
    final NewsItem item;
    final String key;

    ReportFixedScenarioTask(String upack, NewsItem item, String key) {
        this.upack = upack;
        this.item = item;
        this.key = key;
    }

    @Override
    public void run() {
        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", upack);
        // The source is null here, and ScenarioReporter.reportItem drops its scenario argument
        // before building this task, so the default scenario is used whatever the caller passed.
        ReportEntry entry = ReportEntry.create(item, ONewsScenario.getDefault(), key, null);
        request.put("data", new ReportData[]{entry});
        request.send(ONewsGlobals.instance.getContext());
    }
}
