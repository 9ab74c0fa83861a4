/*
 * Runnable that sends one report entry for a news item with a caller-supplied upack, a key and a
 * source resolved by name. The entry is built under the scenario's source scenario rather than the
 * scenario itself.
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

final class ReportWithKeyTask implements  Runnable {
	final String sourceName;
	final String upack;
	final NewsItem item;
	final ONewsScenario scenario;
	final String key;

	ReportWithKeyTask(String sourceName, String upack, NewsItem item,
							  ONewsScenario scenario, String key){
		this.sourceName = sourceName;
		this.upack = upack;
		this.item = item;
		this.scenario = scenario;
		this.key = key;
	}

	@Override
	public void run(){
		ReportRequest request = new ReportRequest(ReportContext.get());
		ReportSource src = ReportSource.from(sourceName);
		request.put("upack", upack);
		// reportItemTyped passes a null key here. No header lookup happens, so the upack is used
		// exactly as given.
		ReportEntry entry = ReportEntry.create(item, scenario.getSourceScenario(), key, src);
		request.put("data", new ReportData[]{entry});
		request.send(ONewsGlobals.instance.getContext());
	}
}
