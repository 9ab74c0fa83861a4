/*
 * Volley request base that decodes the response bytes to a string and hands it to the subclass's
 * convert method, wrapping the result with cache headers parsed from the response. The charset
 * comes from the response headers, with the params encoding as the default when none is given.
 */
package com.cmcm.onews.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class BaseStringRequest extends ParamsRequest {

    /**
     * If the header charset name is unsupported, it falls back to the params encoding (UTF-8 by
     * default), and if that also fails, to the platform default charset.
     */
    protected String decodeBody(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, getParamsEncoding()));
        } catch (UnsupportedEncodingException e) {
            try {
                parsed = new String(response.data, getParamsEncoding());
            } catch (UnsupportedEncodingException ex) {
                parsed = new String(response.data);
            }
        }
        return parsed;
    }

    public BaseStringRequest(int method, String url, Map headers, Map params, String paramsEncoding, Boolean shouldCache, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, headers, params, paramsEncoding, shouldCache, listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String parsed = decodeBody(response);
        Response r;
        try {
            // A VolleyError thrown by convert turns the response into an error response instead of
            // a success.
            r = Response.success(convert(parsed), HttpHeaderParser.parseCacheHeaders(response));//convert data
        } catch (VolleyError e) {
            r = Response.error(e);
        }
        return r;
    }

    /**
     * Subclasses turn the decoded text into the object delivered to the listener.
     */
    protected abstract Object convert(String response) throws VolleyError;
}
