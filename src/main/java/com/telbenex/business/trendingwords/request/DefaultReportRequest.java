/*
 * Posts report parameters to the report URL and retries by the ReportRetryPolicy defaults: a 5000
 * ms timeout that doubles once, with one retry.
 */
package com.telbenex.business.trendingwords.request;

import com.android.volley.Response;
import com.telbenex.business.trendingwords.endpoint.TrendingUrls;
import com.telbenex.business.trendingwords.report.params.DefaultReportParams;

public class DefaultReportRequest extends ReportRequest {
    public DefaultReportRequest(DefaultReportParams params, Response.Listener listener, Response.ErrorListener errorListener) {
        super(TrendingUrls.getReportUrl(), params, listener, errorListener);
        setRetryPolicy(new ReportRetryPolicy());
    }
}
