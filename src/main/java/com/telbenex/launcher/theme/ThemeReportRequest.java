/*
 * Report request that sends the given parameters to the theme report endpoint resolved through
 * ServerUrls, passing the success and error listeners on to ReportRequest.
 */
package com.telbenex.launcher.theme;

import com.android.volley.Response;
import com.telbenex.business.trendingwords.network.data.ReportParams;
import com.telbenex.business.trendingwords.request.ReportRequest;
import com.telbenex.launcher.util.ServerUrls;

public class ThemeReportRequest extends ReportRequest {
    public ThemeReportRequest(ReportParams params, Response.Listener l, Response.ErrorListener el) {
        super(ServerUrls.of("http://launcher-api.example/ThemeApi/report"), params, l, el);
    }
}
