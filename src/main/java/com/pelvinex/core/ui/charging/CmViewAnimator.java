/*
 * Adds no behaviour to ViewAnimator; the two constructors allow creating it in code and inflating
 * it from a layout file with attributes.
 */
package com.pelvinex.core.ui.charging;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/** Shows one of its children at a time, as the charging status switches between its lines. */
public class CmViewAnimator extends ViewAnimator {

    public CmViewAnimator(Context context) {
        super(context);
    }

    public CmViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
