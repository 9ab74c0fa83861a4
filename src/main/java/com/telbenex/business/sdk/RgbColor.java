/*
 * Immutable triple of color channel bytes with a shared, mutable static alpha defaulting to 1;
 * Java bytes are signed, so channel values above 127 read as negative.
 */
package com.telbenex.business.sdk;

public class RgbColor {

    public final byte red, green, blue;

    public static byte defaultAlpha = 1;

    public RgbColor(byte red, byte green, byte blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
