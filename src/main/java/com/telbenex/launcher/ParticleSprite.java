/*
 * Group of particle sprites that animates one burst. It loads the owner's bitmap as its texture
 * and wraps each sprite in a Particle. On every draw it updates all particles and requests another
 * frame while any is alive. When all are dead, it frees its texture, leaves its parent and runs
 * the owner's callback on the UI thread.
 */
package com.telbenex.launcher;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.sprite.SpriteGroup;
import com.cmcm.gl.engine.texture.Texture;

import java.util.ArrayList;
import java.util.Iterator;

public class ParticleSprite extends SpriteGroup {
    final ParticleEffect owner;
    private ArrayList particles = new ArrayList();

    private Texture texture;
    private boolean finished = true;

    public ParticleSprite(ParticleEffect host) {
        super(48, 32, 32, 32, null, true);
        owner = host;

        texture = new Texture(0 , true);

        EngineHost.getTextureManager().loadBitmap(texture, host.getTextureBitmap());
        texture(texture);

        useVBO(false);
        resetParticles();
    }

    public void resetParticles() {
        finished = false;
        // On the first call, one Particle is made per sprite and frames are handed out in turn:
        // with three frame ids, sprites 0 to 3 get ids 0, 1, 2, 0. frameIds must not be empty,
        // because i % 0 throws ArithmeticException.
        if (particles.size() == 0) { // the first time
            int animLength = owner.frameIds.length;
            for (int i = 0; i < getSpriteCount(); ++i) {
                Particle p = new Particle(owner, getSprite(i));
                p.setFrame(owner.frameIds[i%animLength]);
                particles.add(p);
            }
        }
        else { // the second time and more
            // Later calls reuse the same particles, resetting each one and giving it the same
            // frame again.
            int particleCount = particles.size();
            int animLength = owner.frameIds.length;
            for (int i = 0; i < particleCount; i++) {
                Particle p = (Particle) particles.get(i);
                p.reset();
                p.setFrame(owner.frameIds[i%animLength]);
            }
        }
    }

    @Override
    public void onDrawStart() {
        super.onDrawStart();
        // After a burst ends, nothing updates until resetParticles clears finished.
        if (!finished) {
            boolean alive = false;
            // The loop does not stop at the first live particle, so every particle moves on every
            // frame.
            for (Iterator it = particles.iterator(); it.hasNext(); ) {
                Particle p = (Particle) it.next();
                if (p.update()) {
                    alive = true;
                }
            }

            if (alive) {
                invalidate();
            }
            else {
                finished = true;
                release();
                // The callback is passed to the UI thread because onDrawStart runs on the drawing
                // thread.
                EngineHost.getThreadHandler().postToUIThread(new Runnable() {
                    public void run() {
                        if (owner.callback != null) {
                            owner.callback.onFinished();
                        }
                    }
                });
            }
        }
    }

    private void release() {
        cleanTexture();
        removeFromParent();
    }
}
