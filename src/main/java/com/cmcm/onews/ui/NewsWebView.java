/*
 * A web view that holds one article and two readiness checks. loadTemplate turns JavaScript on,
 * loads a minimal empty page with a device-width viewport, and marks the page ready.
 * isArticleReady separately checks that the held article has a non-empty body. getShareUrl prefers
 * the article's original URL and falls back to its plain URL.
 */
package com.cmcm.onews.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cmcm.onews.model.NewsItem;

/**
 * The web view a detail page shows its article in: it holds the article (ONews), is ready for one
 * once the page template is in, and has the article ready once the article's body is there.
 */
public class NewsWebView extends WebView {
    static final String TEMPLATE = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
            + "<body></body></html>";

    public long lastRequestTime;
    private NewsItem news;
    private boolean pageReady;

    public NewsWebView(Context context) {
        super(context);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadTemplate() {
        getSettings().setJavaScriptEnabled(true);
        loadDataWithBaseURL(null, TEMPLATE, "text/html", "utf-8", null);
        // The flag is set as soon as loading is requested; loadDataWithBaseURL returns before the
        // page has finished loading.
        pageReady = true;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    public boolean isArticleReady() {
        return news != null && !TextUtils.isEmpty(news.getBody());
    }

    public NewsItem getONews() {
        return news;
    }

    public void setONews(NewsItem news) {
        this.news = news;
    }

    public String getShareUrl() {
        if (news == null) {
            // Without an article, the share URL is an empty string.
            return "";
        }
        // For example, an original URL that is null or empty makes getUrl's value the one
        // returned.
        return TextUtils.isEmpty(news.getOriginalUrl()) ? news.getUrl() : news.getOriginalUrl();
    }
}
