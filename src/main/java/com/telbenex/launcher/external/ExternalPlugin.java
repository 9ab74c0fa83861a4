/*
 * The launcher-side contract for a built-in feature: getIcon and getName draw its shortcut,
 * getCallback supplies the tap handler, and prepare does the start-up work; each method takes the
 * Context it needs.
 */
package com.telbenex.launcher.external;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A feature shipped inside the launcher in place of an external app (the battery saver): its
 * shortcut's icon and name, what a tap on it does, and its start-up work.
 */
public interface ExternalPlugin {
    void setContext(Context context);

    /** Start-up work, run on a background thread; 0 when done. */
    int prepare(Context context);

    Drawable getIcon(Context context);

    String getName(Context context);

    ExternalAppLauncher getCallback();
}
