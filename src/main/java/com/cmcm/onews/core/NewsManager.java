/*
 * NewsManager is an enum with one constant, used as a process-wide single object. init prepares
 * the environment and caches and may post a settings refresh and a local data load to
 * BackgroundThread. openArticle turns an item's hex action string into a category id and calls
 * dispatch. dispatch asks the optional click interceptor first, then opens a web view screen, a
 * one-page detail screen or a view intent, and marks the item read after the first successful
 * open. The optional hooks are null by default and are checked before use, except the activity
 * listener, which starts as a no-op.
 */
package com.cmcm.onews.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.onews.model.NewsConfig;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.service.LocalServiceSdk;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.NewsWebViewDetailActivity;
import com.cmcm.onews.util.BackgroundThread;
import com.cmcm.onews.util.IntentUtils;
import com.cmcm.onews.util.LocalDataLoader;

import java.util.ArrayList;
import java.util.List;

public enum NewsManager {
    /**
     * Deprecated spelling of the single constant; the instance field below refers to the same
     * object.
     */
    @Deprecated INSTAMCE;

    public static final NewsManager instance = INSTAMCE;
    private com.cmcm.onews.report.ReportHandler reportHandler;
    private UrlHandler urlHandler;
    private StyleAdapter statsCollector;
    private NewsConfig newsConfig;

    /**
     * These hooks start as null; dispatch and filterTitle test for null before calling them.
     */
    ClickInterceptor clickInterceptor = null;
    ActivityFilter activityFilter = null;
    TitleFilter titleFilter = null;

    /**
     * Launch flags that are added to every screen start and view intent made by dispatch; addFlags
     * only ORs bits in, so a bit once added stays set.
     */
    int flags = 0;

    /**
     * No-op default, so getListener never returns null unless listener is reassigned; dispatch
     * case 16 calls onIntent on it with no null check.
     */
    ActivityListener defaultListener = new ActivityListener() {
        @Override
        public void onIntent(Intent intent) {

        }

        @Override
        public void onActivityResumed(Activity ctx) {

        }

        @Override
        public void onActivityPaused(Activity ctx) {

        }
    };
    ActivityListener listener = defaultListener;
    EventHandler eventHandler = null;

    /**
     * Activities recorded by registerActivity; every access is guarded by lock, and the size is
     * capped at three.
     */
    private List activities = new ArrayList();
    private Object lock = new Object();

    /**
     * The environment is initialised before the caches; returns this so calls can be chained.
     */
    public NewsManager init(Context ctx) {

        ONewsGlobals.env.init(ctx);
        initCaches(ctx);

        return this;
    }

    /**
     * Sets up the memory and the disk bitmap caches, the disk one under the name "news_v3", before
     * any background work is posted.
     */
    private void initCaches(final Context ctx) {

        com.cmcm.onews.bitmapcache.BitmapMemoryCache.init(ctx);
        com.cmcm.onews.bitmapcache.BitmapDiskCache.init(ctx, "news_v3");

        if (ONewsGlobals.settings.isEnabled()) {
            BackgroundThread.post(new Runnable() {
                @Override
                public void run() {
                    ONewsGlobals.settings.refresh();
                }
            });
        }

        // Local data is loaded only when settings are enabled and the local mode is exactly the
        // string "1".
        if (ONewsGlobals.settings.isEnabled() && "1".equals(ONewsGlobals.settings.getLocalMode())) {
            BackgroundThread.post(new Runnable() {
                @Override
                public void run() {
                    String local = ONewsGlobals.settings.getLocalData();
                    LocalDataLoader.getInstance(ctx).load(local);
                }
            });
        }

    }

    /**
     * Returns false on any exception, including a null action, bad hex or a failure inside
     * dispatch. Example: "0x2" gives 2 and a one-page detail screen; "10" gives 16 and a view
     * intent. Only a lowercase "0x" prefix is stripped, so "0X10" fails to parse and yields false.
     */
    public boolean openArticle(Context ctx, ONewsScenario vtm, NewsItem item) {
        boolean success = false;

        try {
            int catId = 0;

            // the action is a hex string, with or without a "0x" prefix
            if (item.getAction().startsWith("0x")) {
                catId = Integer.parseInt(item.getAction().substring(2),16);
            } else {
                catId = Integer.parseInt(item.getAction(),16);
            }

            int clickType = ONewsGlobals.env.getClickType();

            success = dispatch(ctx, vtm, item, catId, clickType);

        } catch (Exception e) {
        }

        return success;
    }

    public ActivityFilter getActivityFilter() {
        return activityFilter;
    }

    /**
     * Without a title filter every title gets false.
     */
    public boolean filterTitle(String title) {
        return titleFilter != null ? titleFilter.accept(title) : false;
    }

    public UrlHandler getUrlHandler() {
        return urlHandler;
    }

    /**
     * Example: addFlags(0x1) and then addFlags(0x2) leaves flags at 0x3.
     */
    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Returns true only when a branch ran. Category 1 needs an original URL and opens the web view
     * screen, 2 and 8 both open the one-page detail screen, and 16 builds a view intent. Any other
     * id returns false without marking the item read.
     */
    public boolean dispatch(Context ctx, ONewsScenario vtm, NewsItem item, int categId, int clickType) {
        boolean success = false;

        if (clickInterceptor != null) {
            // An intercepted click returns before the read marking at the end, so the interceptor
            // must mark items read itself if that is wanted.
            success = clickInterceptor.intercept(ctx, vtm, item, categId, clickType);
            if (success)
                return success;
        }

        switch (categId) {

            case 1:
                if (TextUtils.isEmpty(item.getOriginalUrl()))
                    return false;
                NewsWebViewDetailActivity.start(ctx, item, vtm, flags);
                break;

            case 2:
                NewsOnePageDetailActivity.start(ctx, item, vtm, clickType, flags);
                break;

            case 8:
                NewsOnePageDetailActivity.start(ctx, item, vtm, clickType, flags);
                break;

            // The intent is not started here but handed to the listener. With the default no-op
            // listener nothing opens, yet dispatch still returns true and marks the item read.
            // FLAG_ACTIVITY_NEW_TASK lets a receiver start it from a non-activity context.
            case 16:
                if (TextUtils.isEmpty(item.getOriginalUrl()))
                    return false;
                Uri uri = Uri.parse(item.getOriginalUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                IntentUtils.prepare(ctx, intent);
                intent.addFlags(flags);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                instance.getListener().onIntent(intent);
                break;

            default:
                return false;

        }

        // Reached only after a successful branch; the isRead check keeps markRead from running
        // again for an item already read.
        if (!item.isRead()) {
            item.setRead(1);
            LocalServiceSdk.markRead(ctx, item.getContentId(), vtm);
        }


        return true;
    }

    public ActivityListener getListener() {
        return this.listener;
    }

    public NewsManager setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    public EventHandler getEventHandler() {
        return this.eventHandler;
    }

    /**
     * When the list already holds three entries, it is cleared before the new one is added. For
     * example, after A, B and C, registering D leaves only D. A duplicate is ignored only if no
     * clear happened first.
     */
    public void registerActivity(Activity ctx) {
        synchronized (lock) {
            // keep at most a few activities; start over once the list grows past two
            if (activities.size() > 2) {
                activities.clear();
            }

            if (!activities.contains(ctx)) {
                activities.add(ctx);
            }
        }
    }

    public void unregisterActivity(Activity ctx) {
        synchronized (lock) {
            if (activities != null) {
                activities.remove(ctx);
            }
        }
    }

    /**
     * Thirty seconds, expressed in milliseconds (30 × 1000 = 30000).
     */
    private long timeoutMillis = 30 * 1000;

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public NewsConfig getNewsConfig() {
        return newsConfig;
    }

    public void setReportHandler(com.cmcm.onews.report.ReportHandler reportHandler) {
        this.reportHandler = reportHandler;
    }

    /**
     * Does nothing when no report handler has been set.
     */
    public void report(long act, NewsItem news, ONewsScenario vtm) {
        if (reportHandler != null)
            reportHandler.report(act, news, vtm);
    }

    public StyleAdapter getStatsCollector() {
        return statsCollector;
    }

    private boolean networkEnabled = false;

    public boolean isNetworkEnabled() {
        return this.networkEnabled;
    }

    /**
     * Forwards to LocalServiceSdk only when the value changes, so repeating the same setting makes
     * no call.
     */
    public void setNetworkEnabled(boolean networkenabled) {
        if (this.networkEnabled != networkenabled) {
            this.networkEnabled = networkenabled;
            LocalServiceSdk.setNetworkEnabled(networkEnabled);
        }
    }

    private boolean debugEnabled = true;

    private boolean prefetchEnabled = true;

    public boolean isPrefetchEnabled() {
        return this.prefetchEnabled;
    }
}
