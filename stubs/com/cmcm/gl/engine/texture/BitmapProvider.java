package com.cmcm.gl.engine.texture;

import android.graphics.Bitmap;

/**
 * Stand-in for the GL engine's bitmap provider: gives a texture its image when it loads.
 */
public abstract class BitmapProvider {
    public abstract Bitmap getBitmap();
}
