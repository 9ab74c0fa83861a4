/*
 * Animates falling snow on a ParticleContainer, splitting its particles between an idle pool and a
 * list of active Snowflakes. Each unpaused frame may turn one idle particle into a new flake at a
 * random x, with y at half the screen height. The frame then updates the active flakes and returns
 * the particles of finished ones to the pool.
 */
package com.telbenex.launcher.live_wallpaper;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Random;

public class SnowParticleContainer extends ParticleContainer {
    private int flakeWidth;

    private int flakeHeight;

    private int maxFlakes;

    private ArrayList activeFlakes;

    private ArrayList idleParticles;

    private long fallMillis;

    public SnowParticleContainer(Bitmap image, int maxFlakes, long fallMillis, String style) {

        // This parent constructor gives tileSize 16 over 32 units each way, so a 1×1 layout spans
        // half the texture.
        super(maxFlakes, 32, 32, true);
        this.flakeWidth = 32;
        this.flakeHeight = 32;
        this.maxFlakes = 30;

        this.activeFlakes = new ArrayList();
        this.idleParticles = new ArrayList();
        this.fallMillis = 1000L;

        setBitmap(image);

        // Overrides the defaults set above; maxFlakes equals the pool size given to super.
        this.maxFlakes = maxFlakes;

        float x = Screen.width / 2;
        float y = Screen.height / 2;
        this.fallMillis = fallMillis;

        // Every particle starts idle, and from here on active plus idle always equals getCount().
        for (int i = 0; i < getCount(); i++) {
            this.idleParticles.add(getParticle(i));
        }
    }

    public Snowflake createSnowflake(Particle p) {
        // nextInt(20)/10 gives 0 to 1.9, so flakes are 1.0 to 2.9 times 32 px, which is 32 to 92
        // px after truncation.
        float scalar = 1.0F+new Random().nextInt(20)/10.0F;
        int w = (int) (this.flakeWidth * scalar);
        int h = (int) (this.flakeHeight * scalar);

        // A random x across the screen width, centered on zero: for a width of 1080 it runs from
        // −540 to 539.
        float x = new Random().nextInt(Screen.width) - Screen.width / 2;
        float y = Screen.height / 2f;

        // Speed runs from 10.0 to 14.9.
        float speedScalar = 10.0F + new Random().nextInt(50)/10.0F;

        Snowflake s = new Snowflake(this, p, x, y, w, h, speedScalar);
        // The bounds are the screen in the same centered coordinates.
        s.setBounds(-Screen.width / 2, Screen.width / 2, -Screen.height / 2, Screen.height / 2);


        return s;
    }

    @Override
    public void onDrawStart() {
        if (!this.paused) {
            super.onDrawStart();
            // Fewer than maxFlakes active means at least one particle is idle, so get(0) has an
            // element. A flake spawns with a one-in-five chance per frame.
            if ((this.activeFlakes.size() < this.maxFlakes) && (new Random().nextInt(5) == 0)) {
                this.activeFlakes.size();
                Snowflake s = createSnowflake((Particle) this.idleParticles.get(0));
                this.activeFlakes.add(s);
                this.idleParticles.remove(0);
            }
            for (int i = 0; i < this.activeFlakes.size(); i++) {
                Snowflake s = (Snowflake) this.activeFlakes.get(i);
                if (s.isFinished()) {
                    this.idleParticles.add(s.getParticle());
                    this.activeFlakes.remove(i);
                    // Steps back so the element that shifted into slot i is not skipped.
                    i--;
                } else {
                    s.update();
                }
            }

            // Invalidates every unpaused frame so the moving flakes are redrawn.
            invalidate();
        }
    }
}
