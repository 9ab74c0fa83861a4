package com.telbenex.launcher.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the launcher, known by a key; DialogBuilder makes plain ones, whose content it sets.
 */
public class LauncherDialog extends Dialog {

    public LauncherDialog(Context context) {
        super(context);
    }

    public LauncherDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The key the dialog is known by; a plain one has none. */
    public String getKey() {
        return null;
    }
}
