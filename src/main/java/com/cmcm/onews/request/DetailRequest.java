/*
 * Sets up a ContentItem for the given scenario with detail type article. It also carries a flag
 * that starts off, can only be turned on through enableCache, and is read back by isCacheEnabled.
 */
package com.cmcm.onews.request;

import com.cmcm.onews.content.ContentItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * The articles a detail page asks for, from the detail endpoint (their article bodies); with the
 * cache on, the bodies fetched are stored.
 */
public class DetailRequest extends ContentItem {
    private boolean cacheEnabled;

    public DetailRequest(ONewsScenario scenario) {
        super(scenario);
        setDetailType("article");
    }

    public void enableCache() {
        cacheEnabled = true;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
