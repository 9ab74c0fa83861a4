/*
 * Holds one fetch's inputs: the scenario, fixed at construction, a list of content ids that
 * callers fill in place, and an optional detail type.
 */
package com.cmcm.onews.content;

import android.text.TextUtils;

import com.cmcm.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles to fetch whole: their scenario, their content ids and, for the detail endpoint, the
 * kind of detail.
 */
public class ContentItem {
    private final ONewsScenario scenario;
    /**
     * getContentIds returns this list itself, not a copy, so adding to the returned list adds to
     * this item.
     */
    private final List contentIds = new ArrayList();
    private String detailType;

    public ContentItem(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public List getContentIds() {
        return contentIds;
    }

    public boolean hasDetailType() {
        // TextUtils.isEmpty treats null and "" alike, so an unset detail type and an empty one
        // both report false.
        return !TextUtils.isEmpty(detailType);
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }
}
