/*
 * A plain FrameLayout that holds a popup menu; because it is a FrameLayout,
 * OptionPopupMenu.setPosition can place the menu by margins.
 */
package com.pelvinex.core.util.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer a screen's popup menu is put in. */
public class PopupContainer extends FrameLayout {

    public PopupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
