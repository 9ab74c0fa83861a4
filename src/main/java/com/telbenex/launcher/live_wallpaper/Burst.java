/*
 * The position depends only on the time since construction, so each update places the particle
 * afresh. The angle is the elapsed time modulo the period, as a fraction of a full turn, and x and
 * y follow sin(angle) and sin(2 angle). With a 4000 ms period, 1000 ms in gives π/2: x is the
 * centre plus 0.6 of the half width, and y is the centre.
 */
package com.telbenex.launcher.live_wallpaper;

import android.os.SystemClock;

/**
 * One of the twin particles: it sweeps round the screen on a figure of eight, once every
 * timeMod milliseconds; the anti-parallel twin runs the same path the other way round.
 */
class Burst {
    private final Particle particle;
    private final float halfWidth;
    private final float halfHeight;
    private final float centreX;
    private final float centreY;
    private final boolean antiParallel;
    private final long period;
    private final long startTime;

    Burst(ParticleContainer container, Particle p, int width, int height, float x, float y,
            boolean antiParallel, long timeMod) {
        this.particle = p;
        this.halfWidth = width / 2f;
        this.halfHeight = height / 2f;
        this.centreX = x;
        this.centreY = y;
        this.antiParallel = antiParallel;
        // A period below 1 ms becomes 1, so the modulo never divides by zero.
        this.period = Math.max(1L, timeMod);
        this.startTime = SystemClock.uptimeMillis();
        int size = Math.max(1, width / 6);
        p.setLayout(1, 1, size, size);
        update();
    }

    void update() {
        double angle = 2 * Math.PI * ((SystemClock.uptimeMillis() - startTime) % period) / period;
        if (antiParallel) {
            // π minus the angle keeps x equal to the twin's and negates y, so at every moment the
            // pair mirror each other top to bottom.
            angle = -angle + Math.PI;
        }
        particle.getColorParams().x = centreX + (float) Math.sin(angle) * halfWidth * 0.6f;
        particle.getColorParams().y = centreY + (float) Math.sin(2 * angle) * halfHeight * 0.4f;
        particle.setAlpha(255f);
        particle.refresh();
    }
}
