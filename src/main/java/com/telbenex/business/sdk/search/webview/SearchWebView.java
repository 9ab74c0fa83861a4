/*
 * WebView with JavaScript enabled that mirrors page loads onto an external progress bar and error
 * page. onPageStarted raises the loading flag, progress updates show only while it holds, and
 * onPageFinished or cancelLoading clears it and hides the bar. A main-frame error marks the view
 * failed and swaps it for the error page until loadSearchUrl resets both.
 */
package com.telbenex.business.sdk.search.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows a search engine's results page. The progress bar follows the load; when the page can't be
 * loaded the view hides and the error page shows in its place.
 */
public class SearchWebView extends WebView {
    private ProgressBar progressBar;
    private View errorPage;
    /**
     * Guards progress updates, so a callback arriving after the load finished or was cancelled
     * doesn't show the bar again.
     */
    private boolean loading;
    private boolean failed;

    public SearchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading = true;
                showProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for subresources such as images are ignored; a null request is treated as
                // a main-frame failure.
                if (request == null || request.isForMainFrame()) {
                    showError();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loading) {
                    showProgress(newProgress);
                }
            }
        });
    }

    public void setSearchProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setSearchErrorPage(View errorPage) {
        this.errorPage = errorPage;
    }

    public void loadSearchUrl(String url) {
        // Undoes an earlier error before loading, so a retry shows the WebView again instead of
        // the error page.
        failed = false;
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        loadUrl(url);
    }

    public void cancelLoading() {
        stopLoading();
        // Cleared after stopping, so progress callbacks that still arrive are ignored.
        loading = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** A page is shown once one loaded without error. */
    public boolean isPageShown() {
        return getUrl() != null && !failed;
    }

    /** active: the page was left for another (not closed); the load stops either way. */
    public void onHide(boolean active) {
        cancelLoading();
    }

    private void showProgress(int progress) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    private void showError() {
        failed = true;
        // Stops the load and hides the bar before the view is swapped for the error page.
        cancelLoading();
        setVisibility(View.GONE);
        if (errorPage != null) {
            errorPage.setVisibility(View.VISIBLE);
        }
    }
}
