/*
 * A single-method hook that receives a download the user needs to hear about.
 */
package com.telbenex.launcher.download;

/**
 * Handed a download that the user is to be told about (DownloadInfo.deliverTo).
 */
public interface DownloadCallback {
    void handleDownload(DownloadInfo info);
}
