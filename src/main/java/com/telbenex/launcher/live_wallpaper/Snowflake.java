/*
 * Moves one particle on each update: it drops by a fixed speed, sways around its start column
 * along a sine of its age, is clamped between left and right and spins. The new position is then
 * written into the particle. The owner sets the bounds and drops the flake once isFinished is
 * true.
 */
package com.telbenex.launcher.live_wallpaper;

import android.os.SystemClock;

/**
 * One snowflake: it falls from where it starts, swaying and turning, until it has left the
 * bottom of its bounds.
 */
class Snowflake {
    private final Particle particle;
    private final float startX;
    private float x;
    private float y;
    private final int height;
    private final float speed;
    private final long startTime;
    private float left;
    private float right;
    private float bottom;
    private float top;

    Snowflake(ParticleContainer container, Particle p, float x, float y, int w, int h, float speedScalar) {
        this.particle = p;
        this.startX = x;
        this.x = x;
        this.y = y;
        this.height = h;
        // Bigger flakes are nearer, so they fall faster.
        this.speed = speedScalar * h / 64f;
        this.startTime = SystemClock.uptimeMillis();
        p.setLayout(1, 1, w, h);
        p.setAlpha(255f);
        place();
    }

    void setBounds(float left, float right, float bottom, float top) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    Particle getParticle() {
        return particle;
    }

    /** Gone below the bottom edge. */
    boolean isFinished() {
        // A flake finishes only once it is a whole height below bottom: with bottom -960 and
        // height 64, it finishes below -1024.
        return y < bottom - height;
    }

    void update() {
        long age = SystemClock.uptimeMillis() - startTime;
        y -= speed;
        // The sway's amplitude equals the flake's height, and one full swing takes 2π × 600 ms,
        // about 3.8 s.
        x = startX + (float) Math.sin(age / 600.0) * height;
        if (x < left) {
            x = left;
        } else if (x > right) {
            x = right;
        }
        particle.getColorParams().rotation = (age / 20f) % 360f;
        place();
    }

    private void place() {
        particle.getColorParams().x = x;
        // y is capped at one height above top, so a flake that starts higher is drawn just above
        // that edge until it falls past it.
        particle.getColorParams().y = Math.min(y, top + height);
        particle.refresh();
    }
}
