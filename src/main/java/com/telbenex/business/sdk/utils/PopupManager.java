package com.telbenex.business.sdk.utils;

import android.widget.PopupWindow;

/**
 * The one popup the SDK shows at a time: showing another, or dismiss, closes the one before.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    private PopupWindow current;
    private boolean started;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public void show(PopupWindow popup) {
        dismiss(null, false);
        current = popup;
    }

    /**
     * Closes the current popup unless it is keep; immediately is kept for callers that animate.
     */
    public void dismiss(PopupWindow keep, boolean immediately) {
        if (current != null && current != keep) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }
}
