/*
 * Runnable that reports the captured scenario and list through ScenarioReporter.reportItemsTyped,
 * which sends alternate entries; reportItemLists enqueues it with a 300 ms delay.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

final class DelayedReportItemsTask implements Runnable {
	final ONewsScenario scenario;
	final List items;

	DelayedReportItemsTask(ONewsScenario scenario, List items) {
		this.scenario = scenario;
		this.items = items;
	}

	@Override
	public void run() {
		ScenarioReporter.reportItemsTyped(scenario, items);
	}
}
