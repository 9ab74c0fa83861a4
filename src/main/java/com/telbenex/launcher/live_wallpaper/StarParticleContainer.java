/*
 * Animates stars on a ParticleContainer, moving particles between an idle pool and a list of
 * active Stars. The style string picks the star size and which Star constructor is used. halo_star
 * gives small stars with a longer cycle and no speed, and any other style also passes a random
 * speed. Each unpaused frame may spawn a star at a random point on screen, then updates the active
 * stars and returns the particles of finished ones to the pool.
 */
package com.telbenex.launcher.live_wallpaper;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Random;

public class StarParticleContainer extends ParticleContainer {
    private int starWidth;

    private int starHeight;

    private int maxStars;

    private ArrayList activeStars;

    private ArrayList idleParticles;

    private long starLifeMillis;
    private String style;

    public StarParticleContainer(Bitmap image, int maxStars, long starLifeMillis, String style) {
        // The parent gives tileSize 16 over 16 units, so a 1×1 layout spans the whole texture.
        super(maxStars, 16, 16, true);
        this.starWidth = 200;
        this.starHeight = 200;
        this.maxStars = 12;

        this.activeStars = new ArrayList();
        this.idleParticles = new ArrayList();
        this.starLifeMillis = 3000L;

        setBitmap(image);

        this.maxStars = maxStars;

        float x = Screen.width / 2.0F;
        float y = Screen.height / 2.0F;
        this.starLifeMillis = starLifeMillis;

        // style must be non-null, because equals is called on it.
        if(style.equals("halo_star")){
            this.starWidth = 30;
            this.starHeight = 30;
        }
        // Size is per mille of screen width: 200 on a 1080 px screen gives 216 px, and halo_star's
        // 30 gives 32 px. Height is set equal to width.
        this.starWidth= (int) ((this.starWidth/1000.0)* Screen.width);
        this.starHeight= this.starWidth;
        this.style = style;
        for (int i = 0; i < getCount(); i++) {
            this.idleParticles.add(getParticle(i));
        }
    }

    public Star createStar(Particle p) {
        float x = new Random().nextInt(Screen.width) - Screen.width / 2;
        float y = new Random().nextInt(Screen.height) - Screen.height / 2;

        // cycle runs from 200 to 499. duration runs from 1000 to 999 + starLifeMillis, so
        // starLifeMillis must be positive and fit an int, since nextInt rejects 0 and below.
        int cycle = 200+new Random().nextInt(300);
        int duration = 1000+new Random().nextInt((int) this.starLifeMillis);

        // The size multiplier runs from 1.0 to 2.9 times the base size.
        float scalar = 1.0F+new Random().nextInt(20)/10.0F;
        int w = (int) (this.starWidth * scalar);
        int h = (int) (this.starHeight * scalar);

        Star s;
        if (this.style.equals("halo_star")) {
            // Halo stars get four times the cycle, 800 to 1996, and no speed.
            s = new Star(this, p, x, y, w, h, duration,cycle*4);
            s.setBounds(-Screen.width / 2, Screen.width / 2, -Screen.height / 2, Screen.height / 2);
        }else{
            // Speed runs from 1.0 to 1.9.
            float speedScalar = 1+new Random().nextInt(10)/10.0F;
            s = new Star(this, p, x, y, w, h, speedScalar, duration,cycle);
            s.setBounds(-Screen.width / 2, Screen.width / 2, -Screen.height / 2, Screen.height / 2);

        }
        return s;
    }

    @Override
    public void onDrawStart() {
        if (!this.paused) {
            super.onDrawStart();
            // Spawns with a one-in-ten chance per frame, and only while fewer than maxStars are
            // active, which keeps an idle particle available for get(0).
            if ((this.activeStars.size() < this.maxStars) && (new Random().nextInt(10) == 0)) {
                this.activeStars.size();
                Star s = createStar((Particle) this.idleParticles.get(0));
                this.activeStars.add(s);
                this.idleParticles.remove(0);
            }
            for (int i = 0; i < this.activeStars.size(); i++) {
                Star s = (Star) this.activeStars.get(i);
                if (s.isFinished()) {
                    this.idleParticles.add(s.getParticle());
                    this.activeStars.remove(i);
                    // Steps back so the next element is not skipped after a removal.
                    i--;
                } else {
                    s.update();
                }
            }

            invalidate();
        }
    }
}
