/*
 * One sprite in a particle burst. It starts at the origin with a random size and a random velocity
 * on each axis, then update moves it under damping, with gravity on y only. It fades out as its z
 * speed drops from 4 to 1, and it reports itself dead once that speed falls below 1. reset puts it
 * back at the origin, fully opaque, with new velocities, so the same object can be reused for
 * another burst.
 */
package com.telbenex.launcher;

import com.cmcm.gl.engine.c3dengine.sprite.Sprite;

public class Particle {
    final ParticleEffect owner;
    private Sprite sprite;

    private float x;
    private float y;
    private float z;

    private float velocityX;
    private float velocityY;
    private float velocityZ;

    public Particle(ParticleEffect host, Sprite s) {
        owner = host;

        x = 0;
        y = 0;
        z = 0;
        velocityX = 0;
        velocityY = 0;
        velocityZ = 0;

        sprite = s;

        // Each particle keeps a random size from 0 to 1 for its whole life, since reset does not
        // change it.
        float scale = (float) Math.random();
        sprite.scale().set(scale, scale, scale);

        sprite.setUv(0, 0, 1, 1);
        sprite.commit();

        randomizeVelocity();
    }

    public void reset() {
        x = 0;
        y = 0;
        z = 0;

        randomizeVelocity();

        sprite.position().setX(0);
        sprite.position().setY(0);
        sprite.position().setZ(0);
        sprite.setAlpha(255);
        sprite.commit();
    }

    private void randomizeVelocity() {
        velocityX = randomRange(0, 11);
        velocityY = randomRange(0, 11);
        // The z speed lies from 8 up to 16 with a random sign, so at 0.98 damping it takes roughly
        // 100 to 140 updates to fall below 1.
        velocityZ = randomRange(8, 8);
    }

    public void setFrame(int frameId) {
        sprite.frameAnimation.setFrame(frameId);
        sprite.commit();
    }

    /**
     * Picks a size from base up to base plus range, then flips its sign half the time, so (0, 11)
     * yields a value between -11 and 11.
     */
    public float randomRange(float base, float range) {
        float value = base + (float)(Math.random() * range);
        if (Math.random() > 0.5)
            value = value * 1f;
        else
            value = value * -1f;
        return value;
    }

    public boolean update() {
        final float gravity = 0.05f;
        final float damping = 0.98f;

        velocityX *= damping;
        x += velocityX;

        velocityY -= gravity;
        velocityY *= damping;
        y += velocityY;

        velocityZ *= damping;
        z += velocityZ;

        // Alpha drops in line with speed, so a z speed of 2.5 gives (1.5 / 3) × 255, about 128.
        float dis = Math.abs(velocityZ);
        if (dis < 4 && dis >= 1) {
            sprite.setAlpha((dis-1)/3 * 255);
        }
        sprite.position().setX(x);
        sprite.position().setY(y);
        sprite.position().setZ(z);
        sprite.commit();

        // Only the z speed decides when a particle dies; x and y motion are ignored.
        if (Math.abs(velocityZ)<1){
            return false;
        }
        else{
            return true;
        }

    }
}
