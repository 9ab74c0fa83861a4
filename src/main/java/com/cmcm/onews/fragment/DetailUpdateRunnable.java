/*
 * Drives the fragment's web view controller in a fixed order: show the article view, load the
 * article for the fragment's newsId, end loading, then post ARTICLE_READY and send the fragment's
 * html-ready message.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.event.NewsEvents;

/**
 * Shows the article that the detail request brought, as loadDetailHtml does for one already in.
 */
class DetailUpdateRunnable implements Runnable {
    final NewsOnePageDetailFragment fragment;

    DetailUpdateRunnable(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.webViewController.showArticle();
        fragment.webViewController.loadArticle(fragment.newsId);
        fragment.webViewController.finishLoading();
        NewsEvents.postArticleReady();
        fragment.sendHtmlReadyMessage();
    }
}
