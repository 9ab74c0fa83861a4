/*
 * A single call per tap, given the Context to open the plugin's screen from.
 */
package com.telbenex.launcher.external;

import android.content.Context;

/**
 * Opens an external plugin's screen when its shortcut is tapped; true when it handled the tap.
 */
public interface ExternalAppLauncher {
    boolean launch(Context context);
}
