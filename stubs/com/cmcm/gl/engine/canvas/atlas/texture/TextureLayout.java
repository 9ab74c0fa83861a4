package com.cmcm.gl.engine.canvas.atlas.texture;

/**
 * Stand-in for the GL engine's texture atlas layout: a texture cut into layers, each with its
 * width and height, and the size of the whole.
 */
public class TextureLayout {
    private final float[] widths;
    private final float[] heights;
    private final boolean[] enabled;
    private final float[][] regions;
    private int textureWidth;
    private int textureHeight;

    public TextureLayout(int layers) {
        widths = new float[layers];
        heights = new float[layers];
        enabled = new boolean[layers];
        java.util.Arrays.fill(enabled, true);
        regions = new float[layers][];
    }

    /** The size of the texture the layers are cut from. */
    public void setSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    /**
     * A layer's size, where it is drawn (x, y, z) and the texture rectangle it shows (left, top,
     * right, bottom).
     */
    public void setRegion(int layer, float width, float height, float x, float y, float z,
            float left, float top, float right, float bottom) {
        setLayerSize(layer, width, height);
        regions[layer] = new float[] {x, y, z, left, top, right, bottom};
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
