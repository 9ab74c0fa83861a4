/*
 * A horizontal bar whose title is written into its first TextView child, found by scanning the
 * children in order.
 */
package com.pelvinex.core.util.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A screen's title line: its first text view shows the title. */
public class TitleBar extends LinearLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        for (int i = 0; i < getChildCount(); i++) {
            // Only the first match gets the text, and a TextView subclass such as Button also
            // matches. If there is no TextView, the call does nothing.
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(title);
                return;
            }
        }
    }

    public void setTitle(int titleId) {
        // Resolves the resource through the view's context with getText, which keeps styled text,
        // and reuses the CharSequence overload.
        setTitle(getContext().getText(titleId));
    }
}
