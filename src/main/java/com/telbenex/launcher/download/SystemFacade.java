/*
 * Routes the time that download tasks use through one method that can be overridden.
 */
package com.telbenex.launcher.download;

/**
 * The system as a download task sees it: the time a download's row is stamped with.
 */
public class SystemFacade {
    public long currentTimeMillis() {
        return DownloadUtils.now();
    }
}
