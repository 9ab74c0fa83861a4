/*
 * Callback through which a listener receives a new integer index.
 */
package com.telbenex.launcher.menu.setting.feedback.ui;

public interface IndexCallback {
    void onIndexChanged(int index);
}
