/*
 * Base of a news list row: it pairs a NewsItem with the ONewsScenario it belongs to and leaves the
 * report label and the row's view to subclasses.
 */
package com.cmcm.onews.ui.scenario;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * One row of a news list: its article, the scenario it was shown in, and its view.
 */
public abstract class ScenarioItem {
    /**
     * Both fields are final, so a row never changes article or scenario; a new row is built
     * instead.
     */
    private final NewsItem item;
    private final ONewsScenario scenario;

    public ScenarioItem(NewsItem item, ONewsScenario scenario) {
        this.item = item;
        this.scenario = scenario;
    }

    public NewsItem getItem() {
        return item;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    /** What the row is reported as. */
    public abstract String getSource();

    public abstract View getView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
