package com.cmcm.gl.engine.texture;

/**
 * Stand-in for the GL engine's lazily loaded texture.
 */
public abstract class LazyTexture {
}
