/*
 * Samples a grid of up to about 32 by 32 pixels and condenses it into a three-float palette, which
 * isDark then judges. Both methods use BRIGHT, so changing it moves both the bright-pixel share
 * and the mean-luminance test.
 */
package com.telbenex.launcher.wallpaper2.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Samples a wallpaper into three figures: [0] the mean luminance (0 to 1), [1] the share of
 * bright pixels (0 to 1) and [2] the mean colour as 0xRRGGBB, which a float holds exactly.
 */
public class ColorExtractor {

    /** Pixels sampled along each side. */
    private static final int SAMPLES = 32;

    /** Above this luminance a pixel counts as bright. */
    private static final float BRIGHT = 0.6f;

    public static float[] extractColors(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Steps are at least 1, so a bitmap under 32 pixels wide samples every column. For
        // example, width 100 gives step 3, starting at 1 and sampling x = 1, 4, …, 97, which is 33
        // columns.
        int stepX = Math.max(1, w / SAMPLES);
        int stepY = Math.max(1, h / SAMPLES);
        long r = 0, g = 0, b = 0;
        float luminance = 0;
        int bright = 0;
        int count = 0;
        for (int y = stepY / 2; y < h; y += stepY) {
            for (int x = stepX / 2; x < w; x += stepX) {
                int c = bitmap.getPixel(x, y);
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                float l = luminance(c);
                luminance += l;
                if (l > BRIGHT) {
                    bright++;
                }
                count++;
            }
        }
        // Only a bitmap of zero width or height samples nothing. It gets an all-zero palette
        // instead of a division by zero.
        if (count == 0) {
            return new float[] {0, 0, 0};
        }
        // Channel sums are averaged by integer division and the alpha byte is masked off, so means
        // of 200, 100 and 50 give 0xC86432.
        int mean = Color.rgb((int) (r / count), (int) (g / count), (int) (b / count)) & 0xffffff;
        return new float[] {luminance / count, bright / (float) count, mean};
    }

    /**
     * Whether the wallpaper calls for the dark text mode: it is bright on average, or mostly made
     * of bright pixels.
     */
    public static boolean isDark(float[] palette) {
        // The mean colour in palette[2] plays no part. Either test alone is enough, so luminance
        // 0.4 with 60% bright pixels still gives true.
        return palette[0] > BRIGHT || palette[1] > 0.5f;
    }

    private static float luminance(int c) {
        // Weighted luma with green counting most, scaled to the range 0 to 1; alpha is ignored.
        return (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)) / 255f;
    }
}
