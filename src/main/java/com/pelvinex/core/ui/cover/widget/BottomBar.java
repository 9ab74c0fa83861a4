/*
 * A plain view whose show, hide and setShown only switch it between VISIBLE and GONE.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The bar under the message list, shown while the list is pushed down. */
public class BottomBar extends View {

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setShown(true);
    }

    public void hide() {
        setShown(false);
    }

    public void setShown(boolean shown) {
        // GONE takes the bar out of the layout, so the views around it take back its space.
        setVisibility(shown ? VISIBLE : GONE);
    }
}
