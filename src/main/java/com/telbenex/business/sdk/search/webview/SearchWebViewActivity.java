/*
 * Activity that wires a SearchWebView to its progress bar, error page, search field and buttons,
 * then loads the address from the intent's data URI. The field starts with that URI's q parameter.
 * Searches build a new address from the current engine, and refresh reloads the stored one. Back
 * first walks the WebView's history while the page is visible.
 */
package com.telbenex.business.sdk.search.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.search.model.SearchEngine;
import com.telbenex.business.sdk.search.views.SearchEngineManager;

/**
 * A search engine's page (or a game's, a news article's) opened from the search: the address is
 * the intent's data. The bar shows the word searched; a new word is searched with the current
 * engine; the error page's refresh loads the page again. Going home from here ends it with
 * RESULT_OK, which closes the search behind it.
 */
public class SearchWebViewActivity extends Activity implements View.OnClickListener {
    private SearchWebView webView;
    private EditText edit;
    /**
     * Last address loaded, from the intent or from a search; refresh reloads it, and it stays null
     * when the intent has no data.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.search_webview_activity);
        webView = (SearchWebView) findViewById(ViewIds.search_web_view);
        webView.setSearchProgressBar((ProgressBar) findViewById(ViewIds.search_browser_progress));
        webView.setSearchErrorPage(findViewById(ViewIds.search_webview_error_page));
        edit = (EditText) findViewById(ViewIds.search_webview_edit);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and go keyboard actions search; returning false for any other
                // action leaves it to the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    search(edit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(ViewIds.search_webview_go_or_cancel).setOnClickListener(this);
        findViewById(ViewIds.search_refresh_page).setOnClickListener(this);
        findViewById(ViewIds.back_home).setOnClickListener(this);
        findViewById(ViewIds.btn_back).setOnClickListener(this);

        Uri data = getIntent().getData();
        if (data != null) {
            url = data.toString();
            // getQueryParameter throws on opaque URIs, so only hierarchical ones are read; a
            // missing q leaves the field empty.
            String word = data.isHierarchical() ? data.getQueryParameter("q") : null;
            edit.setText(word == null ? "" : word);
            webView.loadSearchUrl(url);
        }
    }

    /** Searches the word with the current engine in this page. */
    void search(String word) {
        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        // An empty word or no engine leaves the current page and the stored url unchanged.
        if (!TextUtils.isEmpty(word) && engine != null) {
            url = engine.getSearchUrl(word);
            webView.loadSearchUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.search_webview_go_or_cancel) {
            search(edit.getText().toString());
        } else if (id == ViewIds.search_refresh_page) {
            if (url != null) {
                webView.loadSearchUrl(url);
            }
        } else if (id == ViewIds.back_home) {
            setResult(RESULT_OK);
            finish();
        } else if (id == ViewIds.btn_back) {
            // Goes through onBackPressed, so this button also steps back through the page history
            // first.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // While the error page shows, the WebView is hidden, so back leaves the activity instead
        // of navigating the hidden page.
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
