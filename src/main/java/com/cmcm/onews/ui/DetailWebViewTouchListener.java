/*
 * Receives DetailWebView's show and hide calls from scrolling, and its down, up and cancel calls
 * from touches.
 */
package com.cmcm.onews.ui;

public interface DetailWebViewTouchListener {
    void onShow();

    void onHide();

    void onTouchDown();

    void onTouchUp();

    void onTouchCancel();
}
