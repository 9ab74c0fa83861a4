/*
 * When run, asks the DIY activity to begin a fresh theme. This deletes the saved files for the
 * current id and resets the submit status.
 */
package com.telbenex.launcher.theme.cmclub;

/**
 * Starts a new DIY theme on the page's word.
 */
class StartDiyRunnable implements Runnable {

    final ThemeCmClubJsInterface jsInterface;

    StartDiyRunnable(ThemeCmClubJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        if (jsInterface.context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) jsInterface.context).startDiy();
        }
    }
}
