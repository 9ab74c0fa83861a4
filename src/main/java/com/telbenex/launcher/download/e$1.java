/*
 * A ValueProvider whose createInstance returns a new DownloadController built by createExporter.
 */
package com.telbenex.launcher.download;

import com.telbenex.launcher.wallpaper2.util.ValueProvider;

final class e$1 extends ValueProvider {

    @Override
    protected Object createInstance() {
        return this.createExporter();
    }

    protected DownloadController createExporter() {
        return new DownloadController();
    }

}
