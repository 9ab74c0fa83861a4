/*
 * Carries the arguments of one page request. When run, it applies the DIY theme with both
 * screenshots through the activity and then leaves for the launcher.
 */
package com.telbenex.launcher.theme.cmclub;

/**
 * Applies the packed DIY theme, with its screenshots, and leaves the DIY page for the home screen
 * (on the worker thread it is posted to).
 */
class ApplyLocalCmtAndExitRunnable implements Runnable {

    final ThemeCmClubJsInterface jsInterface;
    private final String mainScreenshot;
    private final String bigScreenshot;
    private final String themeName;
    private final String themeId;
    private final String backTitle;

    /**
     * Takes the screenshots first and the id last. run puts them into applyLocalCmt's order and
     * passes exit as true.
     */
    ApplyLocalCmtAndExitRunnable(ThemeCmClubJsInterface jsInterface, String mainScreenshot, String bigScreenshot,
            String themeName, String themeId, String backTitle) {
        this.jsInterface = jsInterface;
        this.mainScreenshot = mainScreenshot;
        this.bigScreenshot = bigScreenshot;
        this.themeName = themeName;
        this.themeId = themeId;
        this.backTitle = backTitle;
    }

    @Override
    public void run() {
        // The context is checked before the cast, so under any other context the request is
        // dropped with no effect.
        if (jsInterface.context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) jsInterface.context).applyLocalCmt(themeId, themeName, mainScreenshot,
                    bigScreenshot, backTitle, true);
        }
    }
}
