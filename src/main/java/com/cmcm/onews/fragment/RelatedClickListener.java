/*
 * Bound to one related NewsItem; a click first reports it through the fragment, then opens it
 * under a category scenario built from the category of the fragment's own scenario.
 */
package com.cmcm.onews.fragment;

import android.view.View;

import com.cmcm.onews.core.NewsManager;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * Opens a related article, counted as a related click.
 */
class RelatedClickListener implements View.OnClickListener {
    final NewsOnePageDetailFragment fragment;
    final NewsItem news;

    RelatedClickListener(NewsOnePageDetailFragment fragment, NewsItem news) {
        this.fragment = fragment;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        fragment.reportRelatedClick(news);
        NewsManager.instance.openArticle(fragment.getActivity(), ONewsScenario.ofCategory(fragment.scenario.getCategory()), news);
    }
}
