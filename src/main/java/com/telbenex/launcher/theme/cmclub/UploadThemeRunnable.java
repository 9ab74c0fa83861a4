/*
 * Hands one theme id and name to the page's activity: when run, it asks the ThemeCmClubActivity
 * behind the JS interface to upload that theme.
 */
package com.telbenex.launcher.theme.cmclub;

/**
 * Submits the DIY theme to the service (on the worker thread it is posted to).
 */
class UploadThemeRunnable implements Runnable {

    final ThemeCmClubJsInterface jsInterface;
    private final String themeId;
    private final String themeName;

    UploadThemeRunnable(ThemeCmClubJsInterface jsInterface, String themeId, String themeName) {
        this.jsInterface = jsInterface;
        this.themeId = themeId;
        this.themeName = themeName;
    }

    @Override
    public void run() {
        // With any other kind of context the run does nothing, so no upload starts and nothing
        // reports back.
        if (jsInterface.context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) jsInterface.context).uploadTheme(themeId, themeName);
        }
    }
}
