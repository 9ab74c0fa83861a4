/*
 * Declares only queries and callbacks; nothing here decides when they are called or in which
 * order.
 */
package com.telbenex.launcher;

import android.view.View;

/**
 * What a popup over the home screen shows: its view, and when it is shown and hidden.
 */
public interface PopupContent {
    View getContentView();

    void onShow();

    void onHide();

    boolean canShow();

    boolean isFullScreen();
}
