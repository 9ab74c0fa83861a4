package com.cmcm.gl.engine.texture;

/**
 * Stand-in for the GL engine's lazily loaded texture: holds a texture that subclasses fill in
 * {@link #load()} when it is first drawn.
 */
public abstract class LazyTexture {
    protected final int kind;
    protected final Texture texture;

    public LazyTexture(int kind, Texture texture) {
        this.kind = kind;
        this.texture = texture;
    }

    public abstract void load();

    /** Loads the texture if needed and gives its id. */
    public int getTextureId() {
        load();
        return texture.getId();
    }
}
