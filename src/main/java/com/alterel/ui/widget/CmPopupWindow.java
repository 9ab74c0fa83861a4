/*
 * A PopupWindow set up to close on a tap outside it or on the back key.
 */
package com.alterel.ui.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup menu: a PopupWindow that a tap outside it or the back key dismisses.
 */
public class CmPopupWindow extends PopupWindow {

    public CmPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // A background drawable, here a fully transparent color, is what lets PopupWindow handle
        // outside touches and back presses.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
