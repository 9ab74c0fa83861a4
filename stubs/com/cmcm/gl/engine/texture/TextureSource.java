package com.cmcm.gl.engine.texture;

/**
 * Stand-in for the GL engine's texture source.
 */
public abstract class TextureSource {
}
