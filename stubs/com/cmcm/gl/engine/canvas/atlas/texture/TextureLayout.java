package com.cmcm.gl.engine.canvas.atlas.texture;

/**
 * Stand-in for the GL engine's texture atlas layout: a texture cut into layers, each with its
 * width and height, and the size of the whole.
 */
public class TextureLayout {
    private final float[] widths;
    private final float[] heights;
    private final boolean[] enabled;

    public TextureLayout(int layers) {
        widths = new float[layers];
        heights = new float[layers];
        enabled = new boolean[layers];
        java.util.Arrays.fill(enabled, true);
    }

    public void setLayerSize(int layer, float width, float height) {
        widths[layer] = width;
        heights[layer] = height;
    }

    public float getWidth(int layer) {
        return widths[layer];
    }

    public float getHeight(int layer) {
        return heights[layer];
    }

    public void setLayerEnabled(int layer, boolean enabled) {
        this.enabled[layer] = enabled;
    }

    public boolean isLayerEnabled(int layer) {
        return enabled[layer];
    }

    /** Width and height of the whole: the widest layer, and the enabled layers stacked. */
    public float[] getSize() {
        float width = 0, height = 0;
        for (int i = 0; i < widths.length; i++) {
            width = Math.max(width, widths[i]);
            if (enabled[i]) {
                height += heights[i];
            }
        }
        return new float[] {width, height};
    }
}
