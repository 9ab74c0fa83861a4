/*
 * One callback that takes the action code, the article and its scenario.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * The host's handler for NewsManager.report.
 */
public interface ReportHandler {
    void report(long act, NewsItem news, ONewsScenario scenario);
}
