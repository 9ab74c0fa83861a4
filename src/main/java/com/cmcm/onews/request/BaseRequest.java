/*
 * Collects the query parameters of a server request and turns host, path and parameters into the
 * address that is fetched. Every setter goes through put, which drops null values, and the
 * parameters keep the order they were first put in. Nothing here sets host or url, so they must be
 * set before buildUrl or getUrl is called; otherwise the literal text null is concatenated into
 * the address.
 */
package com.cmcm.onews.request;

import com.telbenex.launcher.util.ServerUrls;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET to the news server: its host, its path (url) and its query parameters.
 */
public class BaseRequest {
    protected String host;
    protected String url;
    /**
     * LinkedHashMap keeps first-put order, and putting a key again replaces its value in place.
     */
    protected final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        // A null value is skipped and leaves any earlier value for the key; an empty string is
        // kept.
        if (value != null) {
            params.put(key, value);
        }
    }

    public void setMcc(String mcc) { put("mcc", mcc); }
    public void setMnc(String mnc) { put("mnc", mnc); }
    public void setOperator(String operator) { put("operator", operator); }
    public void setDeviceId(String deviceId) { put("aid", deviceId); }
    public void setVersion(String version) { put("v", version); }
    public void setLocale(String locale) { put("locale", locale); }
    public void setNetType(String netType) { put("net", netType); }
    public void setLanguage(String language) { put("lan", language); }

    /** The server and path, which the reports name a request by. */
    public String buildUrl() {
        return "https://" + host + url;
    }

    /** The whole address asked for, parameters included. */
    public String getUrl() {
        StringBuilder sb = new StringBuilder(buildUrl());
        // The first parameter gets ? and the rest get &. For example, mcc 310 then v 1 gives
        // ?mcc=310&v=1, and with no parameters the bare address is used.
        char separator = '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(separator).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        // The assembled address is passed through ServerUrls.of, and that call's result is what
        // the caller gets.
        return ServerUrls.of(sb.toString());
    }
}
