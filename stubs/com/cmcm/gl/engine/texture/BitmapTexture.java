package com.cmcm.gl.engine.texture;

/**
 * Stand-in for the GL engine's bitmap texture.
 */
public class BitmapTexture {
}
