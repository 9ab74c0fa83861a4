package com.cmcm.gl.engine.data;

import android.graphics.Bitmap;

/**
 * Stand-in for the GL engine's texture handle: what an upload gave the GPU. Here an upload keeps
 * a copy of the bitmap and hands out a new id; nothing reaches a GPU.
 */
public class TextureElement {
    private static int lastId;

    private int id;
    private final boolean mipmap;
    private Bitmap bitmap;
    private int width;
    private int height;

    public TextureElement(int id) {
        this(id, false);
    }

    public TextureElement(int id, boolean mipmap) {
        this.id = id;
        this.mipmap = mipmap;
    }

    /** Keeps a copy of the bitmap (callers may recycle theirs) and gives the handle an id. */
    public void upload(Bitmap source) {
        bitmap = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false);
        width = source.getWidth();
        height = source.getHeight();
        if (id == 0) {
            id = ++lastId;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void delete() {
        id = 0;
        bitmap = null;
    }

    /** The id to bind; 0 until uploaded. */
    public int load() {
        return id;
    }

    public boolean isUploaded() {
        return id != 0;
    }

    public int getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
