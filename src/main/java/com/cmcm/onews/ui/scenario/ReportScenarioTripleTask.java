/*
 * Runnable that sends one report entry built from the scenario's code and three caller strings,
 * with no news item involved. The upack is taken from the stored header of the scenario's
 * category. ScenarioReporter.reportScenarioTriple passes its three strings through in the same
 * order.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.report.ReportContext;
import com.cmcm.onews.report.ReportData;
import com.cmcm.onews.report.ReportRequest;
import com.cmcm.onews.report.entry.ReportEntry;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;

final class ReportScenarioTripleTask implements Runnable {

    final ONewsScenario scenario;
    final String first;
    final String second;
    final String third;

    ReportScenarioTripleTask(ONewsScenario scenario, String first, String second, String third) {
        this.scenario = scenario;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        ReportRequest request = new ReportRequest(ReportContext.get());
        String upack = NewsStorage.getInstance().getHeader(ONewsScenario.fromCategory(scenario.getCategory())).getUpack();
        request.put("upack", upack);
        // The strings go to ReportEntry.create in the order first, second, third, so swapping
        // constructor arguments changes what is reported.
        ReportEntry entry = ReportEntry.create(scenario.getCode(), first, second, third);
        request.put("data", new ReportData[]{entry});
        request.send(ONewsGlobals.instance.getContext());
    }

}
