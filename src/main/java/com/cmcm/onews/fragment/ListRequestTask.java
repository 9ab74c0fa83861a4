/*
 * Runs a RelatedNewsQuery in the background and, if the page is still attached, replaces the
 * fragment's readProgressNews with the result and passes it on to showRelatedNews.
 */
package com.cmcm.onews.fragment;

import android.os.AsyncTask;

import com.cmcm.onews.request.RelatedNewsQuery;

import java.util.List;

/**
 * Fetches an article's related news for its detail page.
 */
class ListRequestTask extends AsyncTask<RelatedNewsQuery, Void, List> {
    private final NewsOnePageDetailFragment fragment;

    ListRequestTask(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List doInBackground(RelatedNewsQuery... queries) {
        return queries[0].run();
    }

    @Override
    protected void onPostExecute(List news) {
        if (fragment.getActivity() != null) {
            // The list is cleared even when the query returns null, so that case leaves it empty
            // while showRelatedNews still receives the null.
            fragment.readProgressNews.clear();
            if (news != null) {
                fragment.readProgressNews.addAll(news);
            }
            fragment.showRelatedNews(news);
        }
    }
}
