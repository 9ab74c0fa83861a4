/*
 * Builds the request for news related to an article in a scenario. buildQuery fills an ApiRequest
 * with the scenario's code and type, the related action, the article's content id and a category.
 * It asks for three items and wraps the request in a RelatedNewsQuery that runs it.
 */
package com.cmcm.onews.request;

import com.cmcm.onews.model.ONewsScenario;

/**
 * A list of a scenario's news; buildQuery asks for the ones related to an article.
 */
public class ListRequest {
    private final ONewsScenario scenario;

    public ListRequest(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public RelatedNewsQuery buildQuery(String contentId, int category) {
        ApiRequest request = ApiRequest.createNewsRequest();
        request.setScenario(scenario.getCode());
        request.setCtype(scenario.getCtype());
        request.setAct("related");
        request.put("related_contentid", contentId);
        request.put("category", String.valueOf(category));
        request.setCount(3);
        return new RelatedNewsQuery(scenario, request);
    }
}
