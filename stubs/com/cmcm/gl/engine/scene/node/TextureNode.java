package com.cmcm.gl.engine.scene.node;

import com.cmcm.gl.engine.canvas.atlas.texture.TextureLayout;

/**
 * Stand-in for the GL engine's textured scene node: the layout of its texture, whether it is
 * active and whether its title shows.
 */
public class TextureNode extends SceneNode {
    public boolean active;
    public boolean titleVisible;
    public TextureLayout layout;
}
