/*
 * Every load and refresh overload fetches from offset 0 and ignores its timeout, while loadDetail
 * ignores its id and fetches from where the last answer ended. preload and update do nothing. An
 * empty page or any failure gives status 1 with no list, and the third LoadResult argument is true
 * only for a full page of 10.
 */
package com.cm.kinfoc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telbenex.business.sdk.AdInfo;
import com.telbenex.business.sdk.AdLoader2;
import com.telbenex.business.sdk.LoadCallback;
import com.telbenex.business.sdk.LoadResult;
import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.util.ServerUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the content SDK's news loader (not served): it pages through the news server's
 * first category, https://news.api.example/news?scenario=0x010000&offset=..&count=.. (its
 * {"header":{"offset":..},"data":[{"contentid","title","source","summary","url"},..]}), on a
 * worker thread (ThreadUtils thread 7). A load or a refresh starts at the first entry, loadDetail
 * goes on after the entries had; no answer is status 1. Entries are text rows (type "100").
 */
public class FeedLoader implements AdLoader2 {
    static final int PAGE = 10;

    private int loaded;

    @Override
    public void load(LoadCallback callback) {
        fetch(0, callback);
    }

    @Override
    public void load(LoadCallback callback, int timeout) {
        fetch(0, callback);
    }

    @Override
    public void refresh(LoadCallback callback) {
        fetch(0, callback);
    }

    @Override
    public void refresh(LoadCallback callback, int timeout) {
        fetch(0, callback);
    }

    @Override
    public void loadDetail(String id, LoadCallback callback) {
        fetch(loaded, callback);
    }

    @Override
    public void loadDetail(String id, LoadCallback callback, int timeout) {
        fetch(loaded, callback);
    }

    @Override
    public void preload(List ads) {
    }

    @Override
    public void update(List oldAds, List newAds) {
    }

    /** Opens the entry's address, when it has one, in the browser. */
    @Override
    public void open(Context context, Object extra) {
        if (extra instanceof String) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) extra))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void fetch(final int offset, final LoadCallback callback) {
        ThreadUtils.post(7, new Runnable() {
            @Override
            public void run() {
                LoadResult result;
                try {
                    JSONObject root = new JSONObject(HttpUtils.get(ServerUrls.of(
                            "https://news.api.example/news?scenario=0x010000&offset=" + offset + "&count=" + PAGE)));
                    List<AdInfo> news = parse(root.getJSONArray("data"));
                    loaded = offset + news.size();
                    result = news.isEmpty() ? new LoadResult(1, null, false)
                            : new LoadResult(0, news, news.size() == PAGE);
                } catch (Exception e) {
                    result = new LoadResult(1, null, false);
                }
                callback.onLoaded(result);
            }
        });
    }

    static List<AdInfo> parse(JSONArray array) throws Exception {
        List<AdInfo> news = new ArrayList<AdInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AdInfo info = new AdInfo();
            info.id = item.optString("contentid");
            info.newsId = info.id;
            info.type = "100";
            info.style = info.type;
            info.title = item.optString("title");
            info.content = item.optString("summary");
            info.summary = info.content;
            info.source = item.optString("source");
            info.url = ServerUrls.of(item.optString("url"));
            info.extra = info.url;
            info.imageUrls = new ArrayList<String>();
            info.images = info.imageUrls;
            news.add(info);
        }
        return news;
    }
}
