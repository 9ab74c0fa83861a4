/*
 * An eager singleton whose switchOut asks both cover activities to hide, using the application
 * context, then runs the follow-up task on the caller's thread.
 */
package com.pelvinex.core.ui.cover;

import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.ScreenSaver2Activity;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.Reporter;

/** Closes the cover, whichever of its two activities shows it, and runs what waits for that. */
public class CoverController {

    private static final CoverController instance = new CoverController();

    public static CoverController getInstance() {
        return instance;
    }

    /**
     * mode is the page the cover was left from; then runs after the cover is gone. isDoing and
     * isUnlock come with the request and change nothing here.
     */
    public void switchOut(int mode, Runnable then, boolean isDoing, boolean isUnlock) {
        Reporter.logInfo("CoverController", "switchOut " + mode);
        LockerActivity.hide(AppContextHolder.getInstance().getContext());
        ScreenSaver2Activity.hide(AppContextHolder.getInstance().getContext());
        // then runs right after both hide calls return, not after any closing animation; a null
        // then is skipped, and mode is only written to the log.
        if (then != null) {
            then.run();
        }
    }
}
