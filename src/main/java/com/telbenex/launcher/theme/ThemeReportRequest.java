package com.telbenex.launcher.theme;

import com.android.volley.t;
import com.android.volley.u;
import com.telbenex.business.trendingwords.network.data.ReportParams;
import com.telbenex.business.trendingwords.request.ReportRequest;

/**
 * The result and error listeners are handed unchanged to ReportRequest.
 */
public class ThemeReportRequest extends ReportRequest {
    public ThemeReportRequest(ReportParams params, u l, t el) {
        super("http://launcher-api.example/ThemeApi/report", params, l, el);
    }
}
