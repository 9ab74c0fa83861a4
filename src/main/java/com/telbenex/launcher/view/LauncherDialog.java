/*
 * A base dialog whose subclasses may override getKey and getWindowLayoutParams. onStart applies
 * the returned width and height to the window each time the dialog starts.
 */
package com.telbenex.launcher.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * A dialog of the launcher, known by a key; DialogBuilder makes plain ones, whose content it sets.
 * Its window is as large as getWindowLayoutParams asks (widthScale of the screen for those that
 * size by it).
 */
public class LauncherDialog extends Dialog {
    /**
     * Not read here; it serves subclasses that size their window by the screen.
     */
    protected float widthScale = 0.85f;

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

    /** The window's size; by default the content's. */
    public FrameLayout.LayoutParams getWindowLayoutParams() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FrameLayout.LayoutParams lp = getWindowLayoutParams();
        // Null leaves the window at its default size.
        if (lp != null) {
            getWindow().setLayout(lp.width, lp.height);
        }
    }
}
