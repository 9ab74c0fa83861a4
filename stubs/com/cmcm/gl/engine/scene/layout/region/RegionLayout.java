package com.cmcm.gl.engine.scene.layout.region;

import com.cmcm.gl.engine.canvas.atlas.texture.TextureLayout;
import com.cmcm.gl.engine.scene.node.SceneNode;

/**
 * Stand-in for the GL engine's region layout: a texture layout that a node updates before it is
 * drawn.
 */
public abstract class RegionLayout extends TextureLayout {

    public RegionLayout(int layers) {
        super(layers);
    }

    public abstract void update(SceneNode node);
}
