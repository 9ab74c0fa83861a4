package com.telbenex.launcher.wallpaper2;

import com.telbenex.launcher.wallpaper2.util.DisplayUtils;

public class ShadowStyle {

    private boolean scaled = false;
    public float radius, dx, dy;
    public int color;

    ShadowStyle(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    /**
     * Converts dp to pixels once and caps radius at 25. At density 3, shadowLarge goes from radius
     * 6 to 18 and dy 1.5 to 4.5; at density 5 the radius would be 30, so it is capped to 25.
     */
    synchronized void scale() {
        if (!scaled) {
            scaled = true;
            float scale = DisplayUtils.getDensity();
            radius = Math.min(radius * scale, 25f);
            dx = dx * scale;
            dy = dy * scale;
        }
    }

}
