/*
 * Captures the product id, version and language from the globals when get is called, but adds the
 * network type only when writeTo runs, so a kept instance reports the connection at send time.
 * ReportRequest writes these keys first into every report.
 */
package com.cmcm.onews.report;

import android.content.Context;

import com.cmcm.onews.core.ONewsGlobals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every report says about its sender: product, version, language and connection.
 */
public class ReportContext {
    private final String pid;
    private final int version;
    private final String language;

    private ReportContext(String pid, int version, String language) {
        this.pid = pid;
        this.version = version;
        this.language = language;
    }

    public static ReportContext get() {
        ONewsGlobals g = ONewsGlobals.globals;
        return new ReportContext(g.getPid(), g.getVersion(), g.getLanguage());
    }

    void writeTo(JSONObject json, Context ctx) throws JSONException {
        json.put("pid", pid);
        json.put("v", version);
        json.put("lan", language);
        json.put("net", ONewsGlobals.ServiceRegistry.getNetworkUtils().getNetworkType(ctx));
    }
}
