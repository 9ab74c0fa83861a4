/*
 * A KPopupMenu that is placed by margins inside a FrameLayout parent, shown and hidden through its
 * visibility, and detached from its parent on release.
 */
package com.pelvinex.core.util.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvinex.core.settings.ui.KPopupMenu;

/** The popup menu of a screen's option button, placed under the title bar. */
public class OptionPopupMenu extends KPopupMenu {

    public OptionPopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int left, int top, int right, int bottom) {
        // The menu is positioned only under FrameLayout params; under any other parent the call
        // does nothing.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).setMargins(left, top, right, bottom);
            requestLayout();
        }
    }

    public void setShown(boolean shown) {
        // GONE rather than INVISIBLE, so the hidden menu takes no layout space.
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setShown(true);
        // Taking focus when shown lets key events reach the menu.
        requestFocus();
    }

    public void release() {
        setShown(false);
        // Once the menu is detached, calling release again only hides it again.
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
