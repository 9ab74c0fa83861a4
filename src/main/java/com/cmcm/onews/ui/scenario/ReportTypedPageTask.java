/*
 * Runnable that sends an item's page index as a plain entry, with a source resolved by name,
 * through ScenarioReporter.sendPage.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.report.entry.ReportSource;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;

final class ReportTypedPageTask implements Runnable {

	final ONewsScenario scenario;
	final String sourceName;
	final int index;
	final NewsItem item;

	ReportTypedPageTask(ONewsScenario scenario, String sourceName, int index,
			NewsItem item) {
		this.scenario = scenario;
		this.sourceName = sourceName;
		this.index = index;
		this.item = item;
	}

	@Override
	public void run() {
		// The upack comes from the category's header; ReportIndexedPageTask does the same lookup
		// but builds an alternate entry.
		String upack = NewsStorage.getInstance().getHeader(ONewsScenario.fromCategory(scenario.getCategory())).getUpack();
		ReportSource src = ReportSource.from(sourceName);
		ScenarioReporter.sendPage(upack, index, src, item, scenario);
	}
}
