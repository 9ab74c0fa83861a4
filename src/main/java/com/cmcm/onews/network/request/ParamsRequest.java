/*
 * Volley request base that stores the headers, params and encoding given at construction and
 * exposes them as string-valued maps. It installs a BackoffRetryPolicy when no policy is given,
 * and it hands successful responses to the stored listener. Subclasses still supply
 * parseNetworkResponse.
 */
package com.cmcm.onews.network.request;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.cmcm.onews.network.retry.BackoffRetryPolicy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ParamsRequest extends Request {
    private Response.Listener listener;
    private Map headers;
    private Map params;
    private String paramsEncoding;

    public ParamsRequest(int method, String url, Map headers, Map params, String paramsEncoding, Boolean shouldCache, Response.Listener listener, Response.ErrorListener errorlistener) {
        super(method, url, errorlistener);
        this.headers = headers;
        this.params = params;
        this.paramsEncoding = paramsEncoding;
        // A null shouldCache leaves Volley's own caching default untouched.
        if (shouldCache != null) {
            this.setShouldCache(shouldCache.booleanValue());
        }
        // Installs the default BackoffRetryPolicy (5000 ms, one retry), so even a request built
        // without a policy has one.
        applyRetryPolicy(null);
        this.listener = listener;
    }

    /**
     * Copies the entries with non-empty keys and turns each value into its string form, so a null
     * value becomes "null"; keys must be CharSequences or the cast fails. A null or empty source
     * gives an immutable empty map, and every call builds a new map.
     */
    private static Map toStringMap(Map sourceMap) {
        Map destMap;
        if (sourceMap != null && !sourceMap.isEmpty()) {
            destMap = new HashMap();
            Set set = sourceMap.entrySet();
            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    destMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        } else {
            destMap = Collections.emptyMap();
        }

        return destMap;
    }

    /**
     * A null policy falls back to a new default BackoffRetryPolicy; returns this so calls can be
     * chained.
     */
    public ParamsRequest applyRetryPolicy(RetryPolicy policy) {
        if (policy != null) {
            super.setRetryPolicy(policy);
        } else {
            super.setRetryPolicy(new BackoffRetryPolicy());
        }

        return this;
    }

    @Override
    public String getCacheKey() {
        StringBuilder builder = new StringBuilder();
        // Adds the method number and the params map's hash to the base key, so requests to one URL
        // with different methods or params are cached separately; if getParams throws, the hash is
        // left out.
        builder.append(super.getCacheKey()).append(getMethod());

        try {
            builder.append(getParams().hashCode());
        } catch (Exception e) {
        }

        return builder.toString();
    }

    @Override
    public Map getHeaders() {
        return toStringMap(this.headers);
    }

    @Override
    protected Map getParams() {
        return toStringMap(this.params);
    }

    @Override
    protected String getParamsEncoding() {
        // A null or empty encoding means UTF-8.
        return !TextUtils.isEmpty(this.paramsEncoding) ? this.paramsEncoding : "UTF-8";
    }

    @Override
    protected void deliverResponse(Object response) {
        this.listener.onResponse(response);
    }

    @Override
    public Request setRetryPolicy(RetryPolicy policy) {
        return this.applyRetryPolicy(policy);
    }
}
