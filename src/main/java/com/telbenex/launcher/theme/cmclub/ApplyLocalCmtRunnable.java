/*
 * Holds one page request. When run, it applies the DIY theme with a single screenshot through the
 * activity and stays on the DIY page.
 */
package com.telbenex.launcher.theme.cmclub;

/**
 * Applies the packed DIY theme, with its screenshot (on the worker thread it is posted to).
 */
class ApplyLocalCmtRunnable implements Runnable {

    final ThemeCmClubJsInterface jsInterface;
    private final String themeId;
    private final String themeName;
    private final String screenshot;
    private final String backTitle;

    ApplyLocalCmtRunnable(ThemeCmClubJsInterface jsInterface, String themeId, String themeName, String screenshot,
            String backTitle) {
        this.jsInterface = jsInterface;
        this.themeId = themeId;
        this.themeName = themeName;
        this.screenshot = screenshot;
        this.backTitle = backTitle;
    }

    @Override
    public void run() {
        // No big screenshot is passed and exit is false, so applyLocalCmt neither writes big.jpg
        // nor finishes the activity. Other contexts ignore the call.
        if (jsInterface.context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) jsInterface.context).applyLocalCmt(themeId, themeName, screenshot, null, backTitle, false);
        }
    }
}
