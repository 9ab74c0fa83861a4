/*
 * Hands every download to one shared single-thread executor, so the queued downloads run strictly
 * one after another.
 */
package com.telbenex.launcher.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads, one at a time on a thread of its own; made once (e$1).
 */
public class DownloadController {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Starts the download when it may start now (DownloadInfo.startDownload). */
    public boolean start(DownloadInfo info) {
        return info.startDownload(executor);
    }
}
