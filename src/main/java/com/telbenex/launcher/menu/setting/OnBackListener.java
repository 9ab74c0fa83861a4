/*
 * A single no-argument callback interface, used by KTitle's back button.
 */
package com.telbenex.launcher.menu.setting;

/**
 * Told when the back arrow of a settings title bar (KTitle) is tapped.
 */
public interface OnBackListener {
    void onBackClicked();
}
