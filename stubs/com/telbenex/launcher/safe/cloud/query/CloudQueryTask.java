package com.telbenex.launcher.safe.cloud.query;

import android.content.Context;

import com.drarivik.scan.VirusScanner;

/**
 * Stand-in for the cloud scanning service (not rebuilt): asked about a virus name in the
 * background, it answers from the run's list (scan.list, see VirusScanner): code 0 and status 1
 * with the entry's details and the listed package's label when the entry gives details, status 0
 * when it gives none, code 1 for a name the list doesn't hold.
 */
public class CloudQueryTask {
    private final Context context;
    private final ScanCallback callback;

    public CloudQueryTask(Context context, ScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start(final String virusName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] entry = VirusScanner.findEntry(1, virusName);
                ScanResult result = new ScanResult();
                result.code = entry == null ? 1 : 0;
                if (entry != null) {
                    ScanResultItem item = new ScanResultItem();
                    item.status = entry.length > 2 ? 1 : 0;
                    item.description = entry.length > 2 ? entry[2] : null;
                    item.appName = VirusScanner.labelOf(context, entry[0]);
                    result.items.add(item);
                }
                callback.onScanResult(result);
            }
        }, "cloud-query").start();
    }
}
