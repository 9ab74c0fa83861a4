/*
 * Runs the detail request off the main thread through NewsRequester, writes the returned bundle
 * into NewsStorage when the request's cache is on, and then on the main thread hands the first
 * article and a DetailResponse wrapping the bundle to the fragment.
 */
package com.cmcm.onews.fragment;

import android.os.AsyncTask;

import com.cmcm.onews.model.NewsBundle;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.request.DetailRequest;
import com.cmcm.onews.request.DetailResponse;
import com.cmcm.onews.request.NewsRequester;
import com.cmcm.onews.storage.NewsStorage;

/**
 * Fetches a detail page's article whole; with the request's cache on, the body is stored too.
 */
class DetailRequestTask extends AsyncTask<DetailRequest, Void, NewsBundle> {
    private final NewsOnePageDetailFragment fragment;

    DetailRequestTask(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected NewsBundle doInBackground(DetailRequest... requests) {
        // Only requests[0] is read, so any further requests passed to execute are ignored.
        NewsBundle bundle = NewsRequester.getInstance().requestNewsDetailByItem(requests[0], false);
        if (requests[0].isCacheEnabled()) {
            NewsStorage.getInstance().updateNewsContent(bundle);
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(NewsBundle bundle) {
        // Delivery needs the page still attached to its activity, a valid header and at least one
        // article; otherwise the result is dropped without notice.
        if (fragment.getActivity() != null && bundle.getHeader().isValid() && !bundle.getNewsList().isEmpty()) {
            fragment.onDetailLoaded((NewsItem) bundle.getNewsList().get(0), new DetailResponse(bundle));
        }
    }
}
