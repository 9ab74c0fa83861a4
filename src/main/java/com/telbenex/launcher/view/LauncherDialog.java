package com.telbenex.launcher.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The launcher's dialogs: a plain dialog without a title, whose content DialogBuilder sets.
 */
public class LauncherDialog extends Dialog {

    public LauncherDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public LauncherDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
