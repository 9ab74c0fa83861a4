package com.cmcm.gl.engine.canvas.atlas.texture;

/**
 * Stand-in for the GL engine's texture atlas layout.
 */
public class TextureLayout {
}
