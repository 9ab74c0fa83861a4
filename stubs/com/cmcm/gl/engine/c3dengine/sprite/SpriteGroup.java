package com.cmcm.gl.engine.c3dengine.sprite;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.texture.Texture;

/**
 * Stand-in for the GL engine's sprite group: a number of sprites of one size sharing a texture.
 */
public class SpriteGroup extends ObjectContainer {

    /** count sprites of width by height; the texture may be set later. */
    public SpriteGroup(int count, float width, float height, int tileSize, Texture texture, boolean useColors) {
        for (int i = 0; i < count; i++) {
            addChild(new Sprite(width, height));
        }
        if (texture != null) {
            texture(texture);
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
