/*
 * Runnable that sends an item's page index with no source through ScenarioReporter.sendPage.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;

final class ReportPageTask implements Runnable {

	final ONewsScenario scenario;
	final int index;
	final NewsItem item;

	ReportPageTask(ONewsScenario scenario, int index, NewsItem item) {
		this.scenario = scenario;
		this.index = index;
		this.item = item;
	}

	@Override
	public void run() {
		// Looks up the header by the scenario itself, not by its category as ReportTypedPageTask
		// does.
		String upack = NewsStorage.getInstance().getHeader(scenario).getUpack();
		ScenarioReporter.sendPage(upack, index, null, item, scenario);
	}

}
