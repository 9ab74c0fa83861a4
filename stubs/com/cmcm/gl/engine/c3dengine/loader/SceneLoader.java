package com.cmcm.gl.engine.c3dengine.loader;

import android.content.res.Resources;

/**
 * Stand-in for the GL engine's scene loader: reads a scene's models as the model loader does.
 */
public class SceneLoader extends ModelLoader {

    public SceneLoader(Resources resources, int flags) {
        super(resources, flags);
    }
}
