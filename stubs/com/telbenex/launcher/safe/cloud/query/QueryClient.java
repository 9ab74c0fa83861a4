package com.telbenex.launcher.safe.cloud.query;

import android.content.Context;

import com.drarivik.scan.VirusScanner;

/**
 * Stand-in for the cloud library's direct query (not rebuilt): a virus name's description (the
 * run's list's details, else empty) and app name (the listed package's label, else the name).
 */
public class QueryClient {
    private final Context context;

    public QueryClient(Context context) {
        this.context = context;
    }

    public QueryResult query(String virusName) {
        String[] entry = VirusScanner.findEntry(1, virusName);
        QueryResult result = new QueryResult();
        result.description = entry != null && entry.length > 2 ? entry[2] : "";
        String label = entry == null ? null : VirusScanner.labelOf(context, entry[0]);
        result.appName = label != null ? label : virusName;
        return result;
    }
}
