/*
 * Sets the given view's visibility to the value passed, such as View.GONE or View.VISIBLE, and
 * changes nothing else.
 */
package com.cmcm.onews.ui;

import android.view.View;

/**
 * Hides the share icons' row while its icons are being picked, and shows it after.
 */
public class ShareIconsHelper {
    public void applyVisibility(View container, int visibility) {
        container.setVisibility(visibility);
    }
}
