/*
 * Runnable that reports a list of scenario items through ScenarioReporter.reportItems, which sends
 * one entry per item under the scenario header's upack.
 */
package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

final class ReportItemsTask implements Runnable {
	final ONewsScenario scenario;
	final List items;

	ReportItemsTask(ONewsScenario scenario, List items) {
		this.scenario = scenario;
		this.items = items;
	}

	@Override
	public void run() {
		ScenarioReporter.reportItems(scenario, items);
	}
}
