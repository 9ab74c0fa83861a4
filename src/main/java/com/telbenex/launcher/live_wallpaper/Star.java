/*
 * Drives one particle from its age. Alpha follows |sin(π·age / (2·cycle))|, so the star starts
 * dark and peaks once per cycle. x moves by speed on each update and wraps from past the right
 * edge to before the left. The owner drops the star once isFinished reports that duration
 * milliseconds have passed.
 */
package com.telbenex.launcher.live_wallpaper;

import android.os.SystemClock;

/**
 * One star: it twinkles where it stands (brightening and fading once a cycle) for its duration,
 * drifting sideways when it has a speed.
 */
class Star {
    private final Particle particle;
    private float x;
    private final float y;
    private final int width;
    private final float speed;
    private final int duration;
    private final int cycle;
    private final long startTime;
    private float left;
    private float right;

    Star(ParticleContainer container, Particle p, float x, float y, int w, int h, int duration, int cycle) {
        // The shorter constructor passes speed 0, so the star stays in place.
        this(container, p, x, y, w, h, 0f, duration, cycle);
    }

    Star(ParticleContainer container, Particle p, float x, float y, int w, int h, float speedScalar,
            int duration, int cycle) {
        this.particle = p;
        this.x = x;
        this.y = y;
        this.width = w;
        this.speed = speedScalar;
        this.duration = duration;
        this.cycle = cycle;
        this.startTime = SystemClock.uptimeMillis();
        p.setLayout(1, 1, w, h);
        // Starting at alpha 0 makes a new star fade in.
        p.setAlpha(0f);
        place();
    }

    void setBounds(float left, float right, float bottom, float top) {
        this.left = left;
        this.right = right;
    }

    Particle getParticle() {
        return particle;
    }

    boolean isFinished() {
        return SystemClock.uptimeMillis() - startTime >= duration;
    }

    void update() {
        long age = SystemClock.uptimeMillis() - startTime;
        // With cycle 1000, age 0 gives alpha 0, age 1000 gives 255, and age 2000 gives 0 again.
        particle.setAlpha(255f * (float) Math.abs(Math.sin(Math.PI * age / (2.0 * cycle))));
        x += speed;
        // Wrapping puts the star a width beyond the left edge, so it slides back into view.
        if (x > right + width) {
            x = left - width;
        }
        place();
    }

    private void place() {
        particle.getColorParams().x = x;
        particle.getColorParams().y = y;
        particle.refresh();
    }
}
