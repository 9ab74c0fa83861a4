package com.cmcm.gl.engine.texture;

import com.cmcm.gl.engine.common.TextureConfig;
import com.cmcm.gl.engine.data.TextureElement;

/**
 * Stand-in for the GL engine's texture: a size and the handle its image is uploaded to.
 * Subclasses upload in {@link #load()} when the renderer asks for the image.
 */
public class Texture {
    protected final TextureElement glTexture;
    private int width;
    private int height;
    private boolean measured = true;

    public Texture(int id) {
        this(id, false);
    }

    public Texture(int id, boolean mipmap) {
        glTexture = new TextureElement(id, mipmap);
    }

    public Texture(int kind, TextureConfig config) {
        glTexture = new TextureElement(config.id, config.mipmap);
    }

    /** Uploads the image if it isn't; a plain texture is uploaded from outside. */
    public void load() {
    }

    /** Marks the image stale, so that the next load uploads it again. */
    public void invalidate() {
    }

    public TextureElement element() {
        return glTexture;
    }

    public int getId() {
        return glTexture.getId();
    }

    /** Points the texture at an existing GL texture id. */
    public void setId(int id) {
        glTexture.setId(id);
    }

    public int id() {
        return getId();
    }

    public int getWidth() {
        return width != 0 || !measured ? width : glTexture.getWidth();
    }

    public int getHeight() {
        return height != 0 || !measured ? height : glTexture.getHeight();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The size isn't read ahead from the image; it stays 0 until set. */
    public void skipMeasure() {
        measured = false;
    }
}
