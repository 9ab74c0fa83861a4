/*
 * Runnable that resolves a source by name and sends the item's page index as an alternate entry
 * through ScenarioReporter.sendIndexedPage.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.report.entry.ReportSource;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;

final class ReportIndexedPageTask implements Runnable {

	final ONewsScenario scenario;
	final String sourceName;
	final int index;
	final NewsItem item;

	ReportIndexedPageTask(ONewsScenario scenario, String sourceName,
			int index, NewsItem item) {
		this.scenario = scenario;
		this.sourceName = sourceName;
		this.index = index;
		this.item = item;
	}

	@Override
	public void run() {
		// The upack comes from the stored header of the scenario's category and is read when the
		// task runs, not when it is enqueued.
		String upack = NewsStorage.getInstance().getHeader(ONewsScenario.fromCategory(scenario.getCategory())).getUpack();
		ReportSource src = ReportSource.from(sourceName);
		ScenarioReporter.sendIndexedPage(index, upack, src, item, scenario);
	}
}
