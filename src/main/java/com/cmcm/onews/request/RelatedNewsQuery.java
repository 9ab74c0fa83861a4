/*
 * Runs the related-news request built by ListRequest through the shared NewsRequester instance.
 */
package com.cmcm.onews.request;

import com.cmcm.onews.model.NewsBundle;
import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

/**
 * The request for an article's related news, and what it fetched.
 */
public class RelatedNewsQuery {
    private final ONewsScenario scenario;
    private final ApiRequest request;

    RelatedNewsQuery(ONewsScenario scenario, ApiRequest request) {
        this.scenario = scenario;
        this.request = request;
    }

    public List run() {
        NewsBundle bundle = NewsRequester.getInstance().requestNews(scenario, request);
        // An invalid header gives null rather than an empty list, so callers must check for null
        // before using the result.
        return bundle.getHeader().isValid() ? bundle.getNewsList() : null;
    }
}
