package com.cmcm.gl.engine.canvas.atlas.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Stand-in for the GL engine's texture atlas layout: the size of the whole texture, and its
 * layers, each a region with a width and height and where it is drawn and read from.
 */
public class TextureLayout {
    private final float[][] regions;
    private final boolean[] enabled;
    private int width;
    private int height;

    public TextureLayout(int layers) {
        regions = new float[layers][9];
        enabled = new boolean[layers];
        java.util.Arrays.fill(enabled, true);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The texture's width and height. */
    public float[] getSize() {
        return new float[] {width, height};
    }

    /**
     * Sets a layer's region: its width and height, where it is drawn (x, y, z) and the rectangle
     * of the texture it is read from (left, top, right, bottom), all in the layout's units.
     */
    public void setRegion(int layer, float width, float height, float a, float b, float c, float d,
            float e, float f, float g) {
        regions[layer] = new float[] {width, height, a, b, c, d, e, f, g};
    }

    public float getWidth(int layer) {
        return regions[layer][0];
    }

    public void setLayerEnabled(int layer, boolean enabled) {
        this.enabled[layer] = enabled;
    }

    /** Draws each enabled layer: its rectangle of the image (which fills the layout's size). */
    public void draw(Canvas canvas, Bitmap image, Paint paint) {
        float sx = image.getWidth() / (float) width;
        float sy = image.getHeight() / (float) height;
        for (int i = 0; i < regions.length; i++) {
            float[] r = regions[i];
            if (enabled[i]) {
                canvas.drawBitmap(image, new Rect(Math.round(r[5] * sx), Math.round(r[6] * sy),
                        Math.round(r[7] * sx), Math.round(r[8] * sy)), new RectF(r[2], r[3], r[2] + r[0], r[3] + r[1]), paint);
            }
        }
    }
}
