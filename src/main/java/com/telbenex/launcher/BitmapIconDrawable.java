/*
 * A BitmapDrawable built on the application's resources, so density scaling follows the app
 * context rather than any activity's.
 */
package com.telbenex.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An icon drawable over a bitmap, drawn filtered at whatever size its bounds give it; its
 * intrinsic size is the bitmap's.
 */
public class BitmapIconDrawable extends BitmapDrawable {

    public BitmapIconDrawable(Bitmap bitmap) {
        super(LauncherApplication.getAppContext().getResources(), bitmap);
        // Filtering smooths the bitmap when its bounds scale it up or down from its own size.
        setFilterBitmap(true);
    }
}
