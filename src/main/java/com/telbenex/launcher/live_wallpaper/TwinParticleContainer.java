/*
 * Runs two Bursts on a two-particle container, one per particle, with the second built
 * antiParallel; both are updated on each unpaused frame.
 */
package com.telbenex.launcher.live_wallpaper;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class TwinParticleContainer extends ParticleContainer {
    private int emitWidth;

    private int emitHeight;

    private ArrayList bursts;

    private ArrayList anchors;

    public TwinParticleContainer(Bitmap image, int life, long timeMod) {
        super(2, 16, 16, true);
        this.emitWidth = 200;
        this.emitHeight = 200;

        this.bursts = new ArrayList();
        this.anchors = new ArrayList();

        setBitmap(image);

        float x = Screen.width / 2.0F;
        float y = Screen.height / 2.0F;


        this.anchors.add(getParticle(0));
        this.anchors.add(getParticle(1));
        // Both bursts span the full screen from the origin and share timeMod; only the
        // antiParallel flag differs.
        this.bursts.add(createBurst((Particle) this.anchors.get(0), false,timeMod));
        this.bursts.add(createBurst((Particle) this.anchors.get(1), true,timeMod));
    }

    public Burst createBurst(Particle p, boolean antiParallel, long timeMod) {
        return new Burst(this, p, Screen.width, Screen.height, 0.0F, 0.0F, antiParallel,timeMod);
    }

    @Override
    public void onDrawStart() {
        if (!this.paused) {
            super.onDrawStart();
            ((Burst) this.bursts.get(0)).update();
            ((Burst) this.bursts.get(1)).update();
            // Invalidates every unpaused frame so the bursts are redrawn.
            invalidate();
        }
    }
}
