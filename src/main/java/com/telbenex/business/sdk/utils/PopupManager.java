/*
 * Singleton that tracks two kinds of popup separately: a PopupWindow handed to show, and a Dialog
 * it builds itself for a PopupContent. Showing either kind first closes the previous one of that
 * kind, and the dialog passes its dismissal on to the content's onHide.
 */
package com.telbenex.business.sdk.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.PopupContent;

/**
 * The one popup the SDK shows at a time: showing another, or dismiss, closes the one before.
 * The launcher's popups (a PopupContent at a screen point) show one at a time too.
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
        // With null as keep, whatever popup is current is closed; show only records the new popup,
        // and the caller displays it.
        dismiss(null, false);
        current = popup;
    }

    /**
     * Closes the current popup unless it is keep; immediately is kept for callers that animate.
     */
    public void dismiss(PopupWindow keep, boolean immediately) {
        // Closing is skipped for the kept popup, and the reference is dropped even when the popup
        // had already closed.
        if (current != null && current != keep) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }

    private Dialog contentDialog;

    /** Shows the content at location (x, y on screen); false when it can't show or no launcher runs. */
    public boolean showPopup(final PopupContent content, int[] location) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher == null || !content.canShow()) {
            return false;
        }
        // Closes the previous content dialog first, so at most one stays open.
        dismissContent();
        View view = content.getContentView();
        // A view still attached to an earlier parent, such as a previous dialog, is removed first,
        // since setting it as content would throw otherwise.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentDialog = new Dialog(launcher);
        contentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentDialog.setContentView(view);
        Window window = contentDialog.getWindow();
        // Full-screen content or a null location keeps the dialog's default placement; otherwise x
        // and y offset its top-left corner from the screen's top-left.
        if (window != null && !content.isFullScreen() && location != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = location[0];
            lp.y = location[1];
            window.setAttributes(lp);
        }
        // Every dismissal, whether by back or by dismissContent, reaches the content's onHide.
        contentDialog.setOnDismissListener(d -> content.onHide());
        contentDialog.show();
        content.onShow();
        return true;
    }

    public boolean isShowing() {
        return contentDialog != null && contentDialog.isShowing();
    }

    public void dismissContent() {
        if (contentDialog != null && contentDialog.isShowing()) {
            contentDialog.dismiss();
        }
        contentDialog = null;
    }
}
