/*
 * Volley POST request whose body is the report parameters' string form in UTF-8 and whose response
 * comes back as text. Volley calls getBody when sending and parseNetworkResponse on its network
 * thread. It then calls deliverResponse with the parsed string, which goes to the optional
 * listener; errors go to the ErrorListener passed to the superclass.
 */
package com.telbenex.business.trendingwords.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telbenex.business.trendingwords.log.TrendingLog;
import com.telbenex.business.trendingwords.report.params.ReportParams;

import java.io.UnsupportedEncodingException;

public class ReportRequest extends Request<String> {
    private ReportParams params;
    private final Response.Listener listener;

    @Override
    protected void deliverResponse(String response) {
        notifyListener(response);
    }

    public ReportRequest(String url, ReportParams params, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        try {
            if (params != null) {
                String paramString = params.toParamString();
                if (TrendingLog.enabled) {
                    TrendingLog.info("Request params: " + paramString);
                }
                if (paramString != null) {
                    return paramString.getBytes("utf-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // No params, or a null parameter string, gives no body.
        return null;
    }

    protected void notifyListener(String response) {
        if (TrendingLog.enabled) {
            TrendingLog.info("Report response: " + response);
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String data;
        try {
            if (TrendingLog.enabled) {
                TrendingLog.info("Report: http status code: " + response.statusCode);
            }
            // Decodes with the charset named in the response headers; an unsupported name falls
            // back to the platform default charset below.
            data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            data = new String(response.data);
        }
        // Cache headers are parsed so Volley's cache can follow the server's caching directives.
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
