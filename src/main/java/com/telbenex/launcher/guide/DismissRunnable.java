/*
 * When run, this hides the folder guide with hideGuide(true); it holds nothing but the guide.
 */
package com.telbenex.launcher.guide;

/**
 * Leaving the home screen takes the circle away without counting it as seen.
 */
final class DismissRunnable implements Runnable {
    final FolderGuide guide;

    DismissRunnable(FolderGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.hideGuide(true);
    }
}
