/*
 * Builds the detail page's whole HTML from a few flags and reloads it into the web view whenever a
 * change calls refresh. The fragment sets the flags (loading, article shown, font size, progress),
 * and the adapter then renders the article, a loading line or an empty body, in that order of
 * priority. After release the view is gone, so every later refresh does nothing.
 */
package com.cmcm.onews.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import com.cmcm.onews.core.StringRes;
import com.cmcm.onews.event.StateEvent;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.ui.NewsWebView;

/**
 * Shows a detail page's article in its web view: the title, the source and the body at the
 * reader's font size once the article is in, a loading line (with the page's progress) before.
 */
class StyleAdapter {
    private final Context context;
    private NewsWebView webView;
    private String contentId;
    private boolean loading;
    private boolean articleShown;
    private boolean fromCache;
    private boolean networkEnabled;
    /**
     * Scale step for the body text: the pixel size is 12 + 2 × fontSize, so the default 2 gives
     * 16px and 4 gives 20px.
     */
    private int fontSize = 2;
    private int progress;

    StyleAdapter(Context context, NewsWebView webView, Handler handler) {
        this.context = context;
        this.webView = webView;
    }

    void bindNews(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Clears the shown flag and the progress without refreshing, so the old content stays until
     * the next refresh.
     */
    void resetContent() {
        articleShown = false;
        progress = 0;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    void showArticle() {
        articleShown = true;
    }

    /** Puts the article in, when it is still the one this page shows. */
    void loadArticle(String id) {
        // TextUtils.equals treats two nulls as equal, so an adapter with no bound id still
        // refreshes for a null id.
        if (TextUtils.equals(id, contentId)) {
            refresh();
        }
    }

    void finishLoading() {
        loading = false;
        refresh();
    }

    void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        refresh();
    }

    /**
     * Progress redraws only while loading, so updates that come after the article is in leave the
     * page alone.
     */
    void onProgressUpdate(String target, int value) {
        progress = value;
        if (loading) {
            refresh();
        }
    }

    /**
     * Sets 100 without redrawing; it appears only if a later refresh still finds loading set.
     */
    void onProgressDone(String target, int value) {
        progress = 100;
    }

    /** Shows the page's scroll bar with its bars, hides it with them. */
    void applyState(int state) {
        if (webView != null && (state == StateEvent.SHOW || state == StateEvent.HIDE)) {
            webView.setVerticalScrollBarEnabled(state == StateEvent.SHOW);
        }
    }

    void applyStyle(int style) {
        setFontSize(style);
    }

    void release() {
        webView = null;
    }

    void refresh() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, html(), "text/html", "utf-8", null);
        }
    }

    private String html() {
        NewsItem news = webView.getONews();
        StringBuilder sb = new StringBuilder("<html><body style=\"font-size:").append(12 + 2 * fontSize).append("px\">");
        // The article wins over the loading line; the title and source are escaped, while the body
        // goes in as HTML.
        if (articleShown && news != null) {
            sb.append("<h1>").append(Html.escapeHtml(news.getTitle())).append("</h1><p>")
                    .append(Html.escapeHtml(news.getSource())).append("</p>").append(news.getBody());
        } else if (loading) {
            sb.append("<p>").append(Html.escapeHtml(context.getString(StringRes.onews__detail_loading)));
            if (progress > 0) {
                sb.append(' ').append(progress).append('%');
            }
            sb.append("</p>");
        }
        return sb.append("</body></html>").toString();
    }
}
