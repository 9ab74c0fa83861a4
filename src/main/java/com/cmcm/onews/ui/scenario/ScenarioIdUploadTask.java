/*
 * Runnable that sends one report entry made of the scenario's code and an index, under the upack
 * from the stored header of the scenario itself.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.report.ReportContext;
import com.cmcm.onews.report.ReportData;
import com.cmcm.onews.report.ReportRequest;
import com.cmcm.onews.report.entry.ReportEntry;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;

final class ScenarioIdUploadTask implements Runnable {
	final ONewsScenario scenario;
	final int index;

	ScenarioIdUploadTask(ONewsScenario scenario, int index) {
		this.scenario = scenario;
		this.index = index;
	}

	@Override
	public void run() {
		ReportRequest req = new ReportRequest(ReportContext.get());
		// The index is sent as decimal text; for example, 7 becomes "7".
		ReportEntry entry = ReportEntry.create(scenario.getCode(), String.valueOf(index));
		req.put("upack", NewsStorage.getInstance().getHeader(scenario).getUpack());
		req.put("data", new ReportData[] { entry });
		req.send(ONewsGlobals.instance.getContext());
	}

}
