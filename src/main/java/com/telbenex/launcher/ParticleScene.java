/*
 * Scene container holding one particle sprite group for its owning effect.
 */
package com.telbenex.launcher;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;

public class ParticleScene extends ObjectContainer {
    final ParticleEffect owner;
    public ParticleScene(final ParticleEffect host) {
        super();
        owner = host;

        // The sprite is built and added on the GL thread, which is where its texture is loaded.
        EngineHost.getThreadHandler().postToGLThread(new Runnable() {
            public void run() {
                addParticleSprite();
            }
        });
    }

    public void addParticleSprite() {
        addChild(new ParticleSprite(owner));
    }
}
