package com.cmcm.gl.engine.texture;

/**
 * Stand-in for the GL engine's cube map texture.
 */
public class CubemapTexture {
}
