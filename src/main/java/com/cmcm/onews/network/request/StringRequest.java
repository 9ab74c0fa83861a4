/*
 * String request whose convert step passes the decoded body through parseText, which returns it
 * unchanged by default.
 */
package com.cmcm.onews.network.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public class StringRequest extends BaseStringRequest {

    public StringRequest(int method, String url, Map headers, Map params, String paramsEncoding, Boolean shouldCache, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, headers, params, paramsEncoding, shouldCache, listener, errorListener);
    }

    @Override
    protected Object convert(String response) throws VolleyError {
        // parseText declares no VolleyError, so this conversion never turns a response into an
        // error.
        return parseText(response);
    }

    /**
     * override this method to parse the response text
     * @param text response
     */
    protected String parseText(String text) {
        return text;
    }
}
