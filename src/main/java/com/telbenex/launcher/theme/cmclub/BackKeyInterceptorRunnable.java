/*
 * Forwards the back-key handler name the page chose to the activity; a null or empty name clears
 * the handler.
 */
package com.telbenex.launcher.theme.cmclub;

/**
 * The page takes the back key: it goes to the page's function of that name instead (none: back
 * closes the page again).
 */
class BackKeyInterceptorRunnable implements Runnable {

    final ThemeCmClubJsInterface jsInterface;
    private final String interceptor;

    BackKeyInterceptorRunnable(ThemeCmClubJsInterface jsInterface, String interceptor) {
        this.jsInterface = jsInterface;
        this.interceptor = interceptor;
    }

    @Override
    public void run() {
        // Only a ThemeCmClubActivity context stores the name; under any other context the request
        // is lost.
        if (jsInterface.context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) jsInterface.context).setBackKeyInterceptor(interceptor);
        }
    }
}
