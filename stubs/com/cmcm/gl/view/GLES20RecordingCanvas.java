package com.cmcm.gl.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.cmcm.gl.engine.canvas.atlas.texture.TextureLayout;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureSource;

/**
 * Stand-in for the GL engine's recording canvas: an ordinary {@link Canvas} over a bitmap that
 * draws textures from the bitmaps they hold. The engine's root (GLFrameLayout) draws its views
 * through one; a canvas the app makes itself stays plain.
 */
public class GLES20RecordingCanvas extends Canvas {

    public GLES20RecordingCanvas(Bitmap bitmap) {
        super(bitmap);
    }

    /** Draws the texture's image with its top left at (x, y). */
    public void drawTexture(Texture texture, float x, float y, Paint paint) {
        Bitmap image = texture.element().getBitmap();
        if (image != null) {
            drawBitmap(image, x, y, paint);
        }
    }

    /** Draws the layout's regions of the source's texture, loaded (again, when it changed) first. */
    public void drawTexture(TextureSource source, TextureLayout layout) {
        drawTexture(source, layout, null);
    }

    /** Draws the layout's regions of the source's texture, tinted with the colour. */
    public void drawTexture(TextureSource source, TextureLayout layout, int color) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        drawTexture(source, layout, paint);
    }

    private void drawTexture(TextureSource source, TextureLayout layout, Paint paint) {
        source.load();
        Bitmap image = source.getTexture().getBitmap();
        if (image != null) {
            layout.draw(this, image, paint);
        }
    }
}
