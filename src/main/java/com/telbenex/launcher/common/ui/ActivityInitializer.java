/*
 * Removes the title bar from an activity's window.
 */
package com.telbenex.launcher.common.ui;

import android.app.Activity;
import android.view.Window;

/**
 * What every launcher screen that shows over the home screen sets up before its content: a window
 * without a title.
 */
public class ActivityInitializer {

    public static void init(Activity activity) {
        // Must run before setContentView, as Android requires for window features.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
