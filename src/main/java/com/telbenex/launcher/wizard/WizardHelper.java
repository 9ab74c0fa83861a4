package com.telbenex.launcher.wizard;

/**
 * The default-launcher wizard's helper: while one of its guides is on screen, the launcher's own
 * hints give way to it.
 */
public class WizardHelper {
    private static boolean guideShown;

    /** Whether a guide is shown, so that hints (the search box's) stay empty. */
    public static boolean shouldHideHint() {
        return guideShown;
    }
}
