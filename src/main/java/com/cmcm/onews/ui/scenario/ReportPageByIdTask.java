/*
 * Runnable that sends an item's page index under the default scenario, with a caller-supplied
 * upack and no source, through ScenarioReporter.sendPage.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

final class ReportPageByIdTask implements Runnable {

	final String upack;
	final int index;
	final NewsItem item;

	ReportPageByIdTask(String upack, int index, NewsItem item) {
		this.upack = upack;
		this.index = index;
		this.item = item;
	}

	@Override
	public void run() {
		ScenarioReporter.sendPage(upack, index, null, item, ONewsScenario.getDefault());
	}

}
