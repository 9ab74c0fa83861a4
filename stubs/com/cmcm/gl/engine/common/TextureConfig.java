package com.cmcm.gl.engine.common;

/**
 * Stand-in for the GL engine's texture settings: the starting id and whether mipmaps are made.
 */
public class TextureConfig {
    public final int id;
    public final boolean mipmap;

    public TextureConfig(int id, boolean mipmap) {
        this.id = id;
        this.mipmap = mipmap;
    }
}
