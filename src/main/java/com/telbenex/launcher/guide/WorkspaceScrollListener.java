/*
 * Ignores scroll starts. At every scroll end, whether dragged, flung or plain, it calls
 * showHint(true) unless the guide has lost its launcher; the page number and flags play no part.
 */
package com.telbenex.launcher.guide;

import com.telbenex.launcher.balloon.ScrollListener;

/**
 * Once the pages stop on one, the folder guide marks a folder of that page.
 */
final class WorkspaceScrollListener implements ScrollListener {
    final FolderGuide guide;

    WorkspaceScrollListener(FolderGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onScrollStart(int wallpaperScreen, int currentPage, boolean drag, boolean fling, boolean normalScroll) {
    }

    @Override
    public void onScrollEnd(int wallpaperScreen, int currentPage, boolean drag, boolean fling, boolean normalScroll) {
        if (guide.launcher != null) {
            guide.showHint(true);
        }
    }
}
