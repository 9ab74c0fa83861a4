package com.telbenex.business.sdk.search.webview;

import com.telbenex.launcher.webview.WebViewActivity;

/**
 * A web search's page: the launcher's web view page (WebViewActivity) showing the intent's data.
 */
public class SearchWebViewActivity extends WebViewActivity {
}
