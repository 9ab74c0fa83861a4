/*
 * Shares one Random and gives the download code the wall-clock time in milliseconds.
 */
package com.telbenex.launcher.download;

import java.util.Random;

/**
 * The downloads' clock (wall-clock ms, as their lastModified) and the random jitter of their
 * retries.
 */
class DownloadUtils {
    static final Random random = new Random();

    static long now() {
        return System.currentTimeMillis();
    }
}
