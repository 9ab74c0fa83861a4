/*
 * Wraps a single WebView that loads the address in the launching intent's data.
 */
package com.telbenex.launcher.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page of the intent's data inside the launcher; links open in the same view and
 * back goes back through the pages before it closes.
 */
public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // the browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Uri data = getIntent().getData();
        // Started without data there is nothing to show, so the activity closes at once. The view
        // is already set, so onBackPressed still finds it.
        if (data == null) {
            finish();
            return;
        }
        webView.loadUrl(data.toString());
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, and only on the first page does it close the
        // activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
