/*
 * Runnable that reports two lists for one scenario, upack and source name: first plain entries for
 * the items, then alternate entries for the delayed items.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

final class ReportDualListTask implements Runnable {
	final ONewsScenario scenario;
	final List items;
	final String upack;
	final String sourceName;
	final List delayedItems;

	ReportDualListTask(ONewsScenario scenario, List items,
			String upack, String sourceName, List delayedItems) {
		this.scenario = scenario;
		this.items = items;
		this.upack = upack;
		this.sourceName = sourceName;
		this.delayedItems = delayedItems;
	}

	@Override
	public void run() {
		ScenarioReporter.reportEach(scenario, items, upack, sourceName);
		// Both calls return early on a null or empty list, so either list may be absent.
		ScenarioReporter.reportEachTyped(scenario, delayedItems, upack, sourceName);
	}
}
