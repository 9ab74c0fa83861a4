/*
 * Shows the failed-submission toast through the DIY activity when run. showSubmitFailed builds the
 * Toast on whatever thread runs this.
 */
package com.telbenex.launcher.theme.cmclub;

/**
 * Tells the user the DIY theme didn't reach the service.
 */
class SubmitFailedToastRunnable implements Runnable {

    final ThemeCmClubJsInterface jsInterface;

    SubmitFailedToastRunnable(ThemeCmClubJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        if (jsInterface.context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) jsInterface.context).showSubmitFailed();
        }
    }
}
