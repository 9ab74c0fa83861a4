/*
 * Holds the one popup it knows of in a single shared instance and closes it on request.
 */
package com.alterel.boost.onetap.recommend;

import android.widget.PopupWindow;

/**
 * The one-tap boost's recommendation popup on the home screen. The balloon closes it when it
 * hides or the back key is pressed; the boost shows it.
 */
public class RecommendManager {
    /** Why the popup closes. */
    public enum CloseType {
        TYPE_OTHER_CLOSE,
        TYPE_BACK_CLOSE
    }

    private static final RecommendManager INSTANCE = new RecommendManager();

    /** The popup while it shows. */
    private PopupWindow popup;

    public static RecommendManager getInstance() {
        return INSTANCE;
    }

    /** Closes the popup if one shows. */
    public void closePopwindow(CloseType type) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The reference is cleared even when nothing is showing, so a second close does nothing.
        popup = null;
    }
}
