/*
 * Holds what a particle burst needs: the texture, the frame ids within it and the finish callback.
 * createScene hands this object to a new ParticleScene. frameIds and callback are package-private,
 * so ParticleScene, in the same package, can read them directly.
 */
package com.telbenex.launcher;

import android.graphics.Bitmap;

/**
 * A burst of particles flying out from one point: its ParticleScene holds a sprite group whose
 * sprites show the frames frameIds of one texture strip. callback hears when every particle has
 * stopped.
 */
public class ParticleEffect {

    public interface Callback {
        void onFinished();
    }

    final int[] frameIds;
    final Callback callback;
    private final Bitmap textureBitmap;

    public ParticleEffect(Bitmap textureBitmap, int[] frameIds, Callback callback) {
        this.textureBitmap = textureBitmap;
        this.frameIds = frameIds;
        this.callback = callback;
    }

    public Bitmap getTextureBitmap() {
        return textureBitmap;
    }

    public ParticleScene createScene() {
        return new ParticleScene(this);
    }
}
