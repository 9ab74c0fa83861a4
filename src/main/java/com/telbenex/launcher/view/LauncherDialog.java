package com.telbenex.launcher.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the launcher, known by a key.
 */
public abstract class LauncherDialog extends Dialog {

    public LauncherDialog(Context context) {
        super(context);
    }

    public abstract String getKey();
}
