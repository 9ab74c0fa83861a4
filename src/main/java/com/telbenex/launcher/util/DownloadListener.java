/*
 * A download reports through these three calls: it hands on its progress, asks whether to stop,
 * and reports a successful end.
 */
package com.telbenex.launcher.util;

/**
 * What a download (FileDownloader) tells of itself: the bytes so far against the length the server
 * gave (-1 when none), whether it is to stop, and that it ended with the whole file.
 */
public interface DownloadListener {

    void onProgress(int downloaded, int contentLength);

    boolean isCancelled();

    void onComplete();
}
