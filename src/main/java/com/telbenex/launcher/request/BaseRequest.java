/*
 * load() serves a list type in three modes. LoadCache answers from the in-memory map, filling it
 * from loadCache() when it is empty, and asks the server only when nothing is kept or the kept
 * answer is over an hour old. Refresh fetches page 1 and replaces the kept answer. LoadMore
 * fetches the page after the last successful one and appends it. The page counter and the kept
 * answers advance only on a successful parse, so a failed request is retried at the same page.
 * Images share one static cache across all subclasses.
 */
package com.telbenex.launcher.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telbenex.business.trendingwords.network.request.RequestQueue;
import com.telbenex.launcher.util.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A paged list from a server, by list type. A subclass names the page's address and reads its
 * answer; this keeps the last answer of each type (its pages put together), answers LoadCache from
 * it (or from the subclass's default list) and asks the server again when it is stale, starts
 * Refresh at the first page and LoadMore at the next, and loads images by address. Requests go
 * through one Volley queue under the subclass's tag; answers come on the main thread. The hooks
 * stand under two names each, as the subclasses name them: getTag/getRequestTag,
 * parse/parseResponse, onError/onRequestError, loadCache/getDefaultResult, clear/release,
 * setContext/init.
 */
public abstract class BaseRequest {

    /** A kept list older than this is read again from the server after it is shown. */
    private static final long MAX_AGE = 60 * 60 * 1000L;

    /**
     * An LruCache without sizeOf counts entries, so it keeps at most 64 bitmaps whatever their
     * size, shared by every BaseRequest subclass.
     */
    private static final LruCache<String, Bitmap> images = new LruCache<String, Bitmap>(64);

    /** The last answer of each list type, its pages put together. */
    protected final Map<String, LoadResult> cache = new HashMap<String, LoadResult>();

    /**
     * Holds the last page fetched successfully for each type; if a type is absent, the next
     * LoadMore starts at page 1.
     */
    private final Map<String, Integer> pages = new HashMap<String, Integer>();

    /**
     * The context is used only for the screen width in loadImage; without it, images load
     * unscaled.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        setContext(context);
    }

    /** The address of a page (from 1) of the list type. */
    public abstract String buildUrl(String type, LoadType loadType, int page, JSONObject params);

    /**
     * The tag is also the cancel tag used by release(), so all requests of one instance are
     * cancelled together. By default it is the class name, so two instances of the same class
     * share it.
     */
    public String getTag() {
        return getRequestTag();
    }

    public String getRequestTag() {
        return getClass().getName();
    }

    /** The page's answer read; null when it holds no list. */
    public LoadResult parse(String type, String url, JSONObject json) {
        return parseResponse(type, url, json);
    }

    public LoadResult parseResponse(String type, String url, JSONObject json) {
        return null;
    }

    public void onError(VolleyError error) {
        onRequestError(error);
    }

    public void onRequestError(VolleyError error) {
    }

    /** The list to show before the server answers; null when there is none. */
    public LoadResult loadCache() {
        return getDefaultResult();
    }

    public LoadResult getDefaultResult() {
        return null;
    }

    public void load(final String type, final RequestCallback callback, final LoadType loadType,
            final JSONObject params) {
        if (loadType == LoadType.LoadCache) {
            LoadResult kept = cache.get(type);
            if (kept == null) {
                kept = loadCache();
                if (kept != null) {
                    cache.put(type, kept);
                }
            }
            // The kept answer is delivered at once. One kept 30 minutes ago stops here, while one
            // kept 2 hours ago also goes to the server, so the callback fires a second time when
            // the server answers.
            if (kept != null) {
                callback.onResult(params, kept);
                if (System.currentTimeMillis() - kept.getTimestamp() < MAX_AGE) {
                    return;
                }
            }
        }
        Integer last = pages.get(type);
        // Refresh and LoadCache always fetch page 1. LoadMore after pages 1 and 2 succeeded
        // fetches page 3, and with no page yet it fetches page 1.
        final int page = loadType == LoadType.LoadMore && last != null ? last + 1 : 1;
        final String url = buildUrl(type, loadType, page, params);
        // The (JSONObject) null cast picks the constructor that takes a request body, and none is
        // sent.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ServerUrls.of(url), (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        LoadResult result;
                        // A parse exception is treated like a null result.
                        try {
                            result = parse(type, url, json);
                        } catch (Exception e) {
                            result = null;
                        }
                        if (result == null) {
                            // A parse failure reports code 0 and hands back the kept answer, which
                            // may be null, so the caller can keep showing it.
                            callback.onError(params, 0, cache.get(type));
                            return;
                        }
                        // The page is recorded only after a successful parse.
                        pages.put(type, page);
                        LoadResult kept = cache.get(type);
                        // LoadMore appends to the kept answer, while Refresh and LoadCache replace
                        // it; a LoadMore with nothing kept stores just this page.
                        cache.put(type, loadType == LoadType.LoadMore && kept != null ? join(kept, result) : result);
                        // The callback gets only this page, not the joined list kept in cache.
                        callback.onResult(params, result);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onError(error);
                        // When there is no network response, as on a timeout or with no
                        // connection, status 0 is reported.
                        callback.onError(params, error.networkResponse == null ? 0 : error.networkResponse.statusCode,
                                cache.get(type));
                    }
                });
        request.setTag(getTag());
        RequestQueue.getInstance().add(request);
    }

    /**
     * The items of both answers are kept in order, old ones first. Offset, hasMore, timestamp and
     * count come from the new page, so the joined answer's age is that of its newest page.
     */
    private static LoadResult join(LoadResult kept, LoadResult page) {
        LoadResult joined = new LoadResult();
        List items = new ArrayList();
        if (kept.getItems() != null) {
            items.addAll(kept.getItems());
        }
        if (page.getItems() != null) {
            items.addAll(page.getItems());
        }
        joined.setItems(items);
        joined.setOffset(page.getOffset());
        joined.setHasMore(page.hasMore());
        joined.setTimestamp(page.getTimestamp());
        joined.setCount(page.getCount());
        return joined;
    }

    /**
     * Loads the image at url, no wider than the screen; the callback gets (url, bitmap) as its
     * result, or an error with the HTTP status (0 without one) and (url, null), which the image
     * callbacks ignore.
     */
    public void loadImage(final String url, final RequestCallback callback) {
        // An empty url skips the cache lookup and goes to the error branch below.
        Bitmap kept = TextUtils.isEmpty(url) ? null : images.get(url);
        if (kept != null) {
            callback.onResult(null, new Pair<String, Bitmap>(url, kept));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onError(null, 0, new Pair<String, Bitmap>(url, null));
            return;
        }
        // Volley does not scale an image whose maximum width and height are 0, so without a
        // context the image keeps its full size.
        int maxWidth = context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
        ImageRequest request = new ImageRequest(ServerUrls.of(url), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Only successful images are cached, so a later call for a url that failed tries
                // again.
                images.put(url, bitmap);
                callback.onResult(null, new Pair<String, Bitmap>(url, bitmap));
            }
        }, maxWidth, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(null, error.networkResponse == null ? 0 : error.networkResponse.statusCode,
                        new Pair<String, Bitmap>(url, null));
            }
        });
        // Image requests use the same tag as list requests, so release() cancels pending image
        // loads too.
        request.setTag(getTag());
        RequestQueue.getInstance().add(request);
    }

    /** Forgets the kept lists and drops the requests under way. */
    public void clear() {
        release();
    }

    public void release() {
        // Volley delivers no callbacks for cancelled requests, so no late answer refills the maps
        // cleared below.
        RequestQueue.getInstance().cancelAll(getTag());
        // The static image cache is left untouched.
        cache.clear();
        pages.clear();
    }
}
