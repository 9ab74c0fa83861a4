/*
 * Holds one arc vertex's fields and can turn its position within the x-y plane.
 */
package com.telbenex.launcher.clock3d.widget.geometry;

/**
 * One vertex of the minute arc (ClockProgressBar): its place, its texture coordinates, its
 * colour and the brightness that scales the colour.
 */
public class ProgressSegment {
    public double x;
    public double y;
    public double z;
    public double u;
    public double v;
    public int color;
    public float brightness = 1f;

    /** Turns the point about the origin by the angle in radians, counterclockwise. */
    public void rotate(double radians) {
        double cos = Math.cos(radians), sin = Math.sin(radians);
        // The old x is kept in newX because y still needs it; for example, (1, 0) turned by π/2
        // becomes (0, 1).
        double newX = x * cos - y * sin;
        y = x * sin + y * cos;
        x = newX;
    }
}
