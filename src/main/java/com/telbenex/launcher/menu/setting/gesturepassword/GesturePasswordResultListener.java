/*
 * Callback for gesture-password screens: a saved pattern's path, or a reset.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

public interface GesturePasswordResultListener {
    void onPasswordPathSaved(String path);

    void onPasswordReset();
}
