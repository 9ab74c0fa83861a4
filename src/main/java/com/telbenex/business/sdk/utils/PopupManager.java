package com.telbenex.business.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.PopupContent;

/**
 * Shows one popup at a time over the launcher: the content's view in a window placed at the
 * given screen point (or over the whole screen), told when it shows and hides.
 */
public class PopupManager {
    private static PopupManager instance;

    private Dialog dialog;

    public static synchronized PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    /** Shows the content at location (x, y on screen); false when it can't show or no launcher runs. */
    public boolean showPopup(final PopupContent content, int[] location) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher == null || !content.canShow()) {
            return false;
        }
        dismiss();
        View view = content.getContentView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Context context = launcher;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null && !content.isFullScreen() && location != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = location[0];
            lp.y = location[1];
            window.setAttributes(lp);
        }
        dialog.setOnDismissListener(d -> content.onHide());
        dialog.show();
        content.onShow();
        return true;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
