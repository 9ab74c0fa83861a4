package com.cmcm.gl.engine.c3dengine.sprite;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.texture.Texture;

/**
 * Stand-in for the GL engine's sprite group: a grid of cellsW by cellsH sprites sharing one
 * texture, laid out row by row with the given spacing once their tile size is set.
 */
public class SpriteGroup extends ObjectContainer {
    private final int cellsW;
    private final int cellsH;
    private final int spacingW;
    private final int spacingH;
    private final boolean autoResize;

    public SpriteGroup(int cellsW, int cellsH, int spacingW, int spacingH, Texture texture, boolean autoResize) {
        this.cellsW = cellsW;
        this.cellsH = cellsH;
        this.spacingW = spacingW;
        this.spacingH = spacingH;
        this.autoResize = autoResize;
        for (int i = 0; i < cellsW * cellsH; i++) {
            addChild(new Sprite(0f, 0f));
        }
        if (texture != null) {
            texture(texture);
        }
    }

    /**
     * Gives every sprite the tile size and puts the grid around the group's centre; with
     * autoResize the group takes the grid's size. frames is how many tiles the texture holds.
     */
    public void setTileSize(int frames, int width, int height) {
        float gridW = cellsW * width + (cellsW - 1) * spacingW;
        float gridH = cellsH * height + (cellsH - 1) * spacingH;
        for (int i = 0; i < getSpriteCount(); i++) {
            Sprite sprite = getSprite(i);
            sprite.resize(width, height);
            int col = i % cellsW, row = i / cellsW;
            sprite.position().x = col * (width + spacingW) + width / 2f - gridW / 2f;
            sprite.position().y = row * (height + spacingH) + height / 2f - gridH / 2f;
        }
        if (autoResize) {
            recordSize(gridW, gridH);
        }
    }

    public Sprite getSprite(int index) {
        return (Sprite) getChildAt(index);
    }

    public int getSpriteCount() {
        return getChildCount();
    }

    /** Drops the group's texture and frees its image. */
    public void cleanTexture() {
        if (texture() != null) {
            texture().delete();
        }
        clearTexture();
    }
}
