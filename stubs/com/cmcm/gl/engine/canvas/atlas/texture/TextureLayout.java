package com.cmcm.gl.engine.canvas.atlas.texture;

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
     * Sets a layer's region: its width and height, then the places it is drawn at and read from
     * (seven values, kept as given).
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
}
