/*
 * Runnable that sends one report entry holding only the scenario's code, under the upack from the
 * stored header of the scenario itself.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.report.ReportContext;
import com.cmcm.onews.report.ReportData;
import com.cmcm.onews.report.ReportRequest;
import com.cmcm.onews.report.entry.ReportEntry;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;

final class ScenarioUploadTask implements Runnable {

	final ONewsScenario scenario;

	ScenarioUploadTask(ONewsScenario scenario) {
		this.scenario = scenario;
	}

	@Override
	public void run() {
		ReportRequest req = new ReportRequest(ReportContext.get());
		ReportEntry entry = ReportEntry.create(scenario.getCode());
		// The header is read when the task runs, so the upack reflects the stored header at run
		// time, not at construction.
		req.put("upack", NewsStorage.getInstance().getHeader(scenario).getUpack());
		req.put("data", new ReportData[] { entry });
		req.send(ONewsGlobals.instance.getContext());
	}
}
