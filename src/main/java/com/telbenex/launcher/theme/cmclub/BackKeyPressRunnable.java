/*
 * Lets the page close the DIY activity itself. run finishes the activity only when the interface's
 * context is that activity.
 */
package com.telbenex.launcher.theme.cmclub;

/**
 * The page's own back key: the DIY page closes.
 */
class BackKeyPressRunnable implements Runnable {

    final ThemeCmClubJsInterface jsInterface;

    BackKeyPressRunnable(ThemeCmClubJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        if (jsInterface.context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) jsInterface.context).onBackKeyPress();
        }
    }
}
