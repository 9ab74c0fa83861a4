package com.cmcm.gl.engine.types;

/**
 * Stand-in for the GL engine's RGBA colour: 0-255 components, and the same from 0 to 1.
 */
public class Color4 {
    public int red;
    public int green;
    public int blue;
    public int alpha;
    public float redF;
    public float greenF;
    public float blueF;
    public float alphaF;

    public Color4(int red, int green, int blue, int alpha) {
        set(red, green, blue, alpha);
    }

    public void set(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        redF = red / 255f;
        greenF = green / 255f;
        blueF = blue / 255f;
        alphaF = alpha / 255f;
    }
}
