package com.telbenex.launcher;

import com.cmcm.gl.view.GLView;

/**
 * What a popup over the home screen shows: its view, and when it is shown and hidden.
 */
public interface PopupContent {
    GLView getContentView();

    void onShow();

    void onHide();

    boolean canShow();

    boolean isFullScreen();
}
