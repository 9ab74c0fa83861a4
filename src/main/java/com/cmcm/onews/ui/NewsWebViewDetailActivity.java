/*
 * Opens an article's original URL in a plain web view. start packs the article and scenario into
 * extras and adds FLAG_ACTIVITY_NEW_TASK when started from a non-activity context. onCreate reads
 * only the article back, turns on JavaScript and loads the page. The activity is registered with
 * NewsManager from onCreate to onDestroy.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.core.LayoutRes;
import com.cmcm.onews.core.NewsManager;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * An article opened as its publisher's page (action 0x01): its original URL in a web view.
 */
public class NewsWebViewDetailActivity extends Activity {

    public static void start(Context ctx, NewsItem item, ONewsScenario scenario, int flags) {
        Intent intent = new Intent(ctx, NewsWebViewDetailActivity.class);
        intent.putExtra(":news", item);
        intent.putExtra(":scenario", scenario);
        intent.addFlags(flags);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.onews_sdk_inter_weview_detail);
        NewsItem news = (NewsItem) getIntent().getSerializableExtra(":news");
        WebView web = (WebView) findViewById(IdRes.inter_web);
        web.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps links clicked in the page inside this web view instead of
        // handing them to a browser app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(news.getOriginalUrl());
        NewsManager.instance.registerActivity(this);
    }

    @Override
    protected void onDestroy() {
        NewsManager.instance.unregisterActivity(this);
        super.onDestroy();
    }
}
