package com.cmcm.gl.engine.texture;

/**
 * Stand-in for the GL engine's bitmap provider.
 */
public abstract class BitmapProvider {
}
