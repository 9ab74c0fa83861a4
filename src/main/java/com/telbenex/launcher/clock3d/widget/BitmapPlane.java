/*
 * Hands a bitmap from the producing thread to the GL engine. setBitmap stores it under bitmapLock,
 * recycling any bitmap not yet shown. showBitmap, under the same lock, uploads it into the single
 * reused texture, resizes the rectangle to the texture and recycles the bitmap. Sharing the lock
 * keeps a bitmap from being recycled during its upload.
 */
package com.telbenex.launcher.clock3d.widget;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;

/**
 * A rectangle that shows a bitmap drawn off the engine's thread: the bitmap waits under
 * bitmapLock until it is uploaded to bitmapTexture (at the end of ClockIntroAnimation, or by
 * showBitmap), and the rectangle then takes its size.
 */
public class BitmapPlane extends ShaderRectangle {
    final Object bitmapLock = new Object();
    final Texture bitmapTexture = new Texture(0);
    Bitmap bitmap;

    public BitmapPlane() {
        // Starts with zero size until setSize or an upload sizes it.
        super(0f, 0f);
    }

    public void setSize(int width, int height) {
        resize(width, height);
    }

    /** The next bitmap to show; one waiting before it is dropped. */
    public void setBitmap(Bitmap next) {
        synchronized (bitmapLock) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = next;
        }
    }

    /** Shows the waiting bitmap now. */
    public void showBitmap() {
        synchronized (bitmapLock) {
            // A recycled bitmap has already been shown, so calling again without a new bitmap
            // uploads nothing.
            if (bitmap != null && !bitmap.isRecycled()) {
                EngineHost.getTextureManager().upload(bitmapTexture, bitmap);
                setSize(bitmapTexture.getWidth(), bitmapTexture.getHeight());
                texture(bitmapTexture);
                // The pixels now live in the texture, so the bitmap's memory is freed at once.
                bitmap.recycle();
            }
        }
    }
}
