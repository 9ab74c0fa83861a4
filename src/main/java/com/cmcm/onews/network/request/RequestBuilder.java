/*
 * Mutable, chainable holder for everything needed to build a Volley request, plus helpers that
 * turn params into a URL-encoded query string. Setters return this so calls can be chained, and
 * concrete builders read the protected fields when they build. Only method, url, params and
 * listener have setters in this class.
 */
package com.cmcm.onews.network.request;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * abstract network request builder
 */
public abstract class RequestBuilder {
    protected int method;//method type
    protected String url;//request url
    protected Map headers;//header
    protected Map params;//param
    protected String paramsEncoding;//param encoding
    /**
     * When null, ParamsRequest leaves Volley's caching default in place.
     */
    protected Boolean shouldCache;//should cache
    /**
     * When null, ParamsRequest installs its default BackoffRetryPolicy.
     */
    protected RetryPolicy retryPolicy;//retry policy
    protected Object tag;//note: your request tag
    protected Response.Listener listener;//note: request success listener
    protected Response.ErrorListener errorListener;//note: request failure listener

    /**
     * request method type
     */
    public RequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    /**
     * your request url
     */
    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * your request params
     */
    public RequestBuilder setParams(Map params) {
        this.params = params;
        return this;
    }

    /**
     * request success listener
     */
    public RequestBuilder setListener(Response.Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public String toString() {
        return "Builder{" +
                "mMethod=" + method +
                ", mUrl='" + url + '\'' +
                ", mHeaders=" + headers +
                ", mParams=" + params +
                ", mParamsEncoding='" + paramsEncoding + '\'' +
                ", mShouldCache=" + shouldCache +
                ", mTag=" + tag +
                ", mRetryPolicy=" + retryPolicy +
                ", mListener=" + listener +
                ", mErrorListener=" + errorListener +
                '}';
    }

    /**
     * Appends key=value& for each entry with a non-empty key, URL-encoding both parts in the given
     * charset after String.valueOf on the value. The result therefore ends with '&': {"q":"a b"}
     * gives "q=a+b&", and a null map gives an empty string. An unknown charset becomes a
     * RuntimeException.
     */
    protected String encodeParams(Map params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        if (params != null) {
            Set set = params.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    try {
                        encodedParams.append(URLEncoder.encode((String) entry.getKey(), paramsEncoding));
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), paramsEncoding));
                        encodedParams.append('&');
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
                    }
                }
            }
        }
        String result = encodedParams.toString();
        return result;
    }

    protected String buildQueryString(int method, Map params, String paramsEncoding) {
        String queryString = "";
        // POST and PUT get no query string here; other methods with at least one param get "?"
        // plus the encoded pairs, so GET with {"id":5} gives "?id=5&". An empty encoding means
        // UTF-8.
        if (Request.Method.POST != method && Request.Method.PUT != method) {
            if (params != null && params.size() > 0) {
                queryString = "?" + encodeParams(params, TextUtils.isEmpty(paramsEncoding) ? "UTF-8" : paramsEncoding);
            }
        }
        return queryString;
    }

}
