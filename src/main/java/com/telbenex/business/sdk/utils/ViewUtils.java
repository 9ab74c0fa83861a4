/*
 * Sets a view's background drawable through View.setBackground; a null drawable leaves the view
 * without one.
 */
package com.telbenex.business.sdk.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Small view helpers.
 */
public class ViewUtils {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
