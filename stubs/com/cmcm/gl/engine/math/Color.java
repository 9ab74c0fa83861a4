package com.cmcm.gl.engine.math;

/**
 * Stand-in for the GL engine's colour: r, g, b, a from 0 to 1, made from a packed ARGB int or
 * from 0-255 components.
 */
public class Color {
    public float r;
    public float g;
    public float b;
    public float a;
    /** The packed colour last set. */
    public int argb;

    public Color(int argb) {
        set(argb);
    }

    public Color(int red, int green, int blue, int alpha) {
        this(android.graphics.Color.argb(alpha, red, green, blue));
    }

    public void set(int argb) {
        this.argb = argb;
        a = android.graphics.Color.alpha(argb) / 255f;
        r = android.graphics.Color.red(argb) / 255f;
        g = android.graphics.Color.green(argb) / 255f;
        b = android.graphics.Color.blue(argb) / 255f;
    }
}
