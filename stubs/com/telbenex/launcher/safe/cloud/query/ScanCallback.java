package com.telbenex.launcher.safe.cloud.query;

/**
 * Stand-in for the cloud scanning service's callback: hears the answer to a CloudQueryTask.
 */
public interface ScanCallback {
    void onScanResult(ScanResult scanResult);
}
