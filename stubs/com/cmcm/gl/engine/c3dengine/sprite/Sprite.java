package com.cmcm.gl.engine.c3dengine.sprite;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;

/**
 * Stand-in for the GL engine's sprite: one textured quad of a sprite group, showing one frame
 * (a tile) of the group's texture.
 */
public class Sprite extends ShaderRectangle {
    public final FrameAnimation frameAnimation = new FrameAnimation();

    public Sprite(float width, float height) {
        super(width, height);
    }

    /** Shows the texture's rectangle from (left, top) to (right, bottom), 0 to 1. */
    public void setUv(float left, float top, float right, float bottom) {
        uvs().set(0, right, bottom);
        uvs().set(1, left, bottom);
        uvs().set(2, right, top);
        uvs().set(3, left, top);
    }

    /** Shows the part of the texture at (x, y) of the given size, in the sprite's units. */
    public void setRegion(int x, int y, int width, int height) {
        float w = width(), h = height();
        setUv(x / w, y / h, (x + width) / w, (y + height) / h);
    }

    /** Lifts the sprite's points by y, so that its origin moves down its quad. */
    public void setOffsetY(float y) {
        moveAllPoints(0f, y, 0f);
    }

    /** Alpha from 0 to 255. */
    public void setAlpha(float alpha) {
        alpha(alpha / 255f);
    }

    /** Hands the sprite's changes on to its group's buffers. */
    public void commit() {
        invalidate();
    }

    /** Which tile of the texture the sprite shows. */
    public static class FrameAnimation {
        private int frame;

        public void setFrame(int frame) {
            this.frame = frame;
        }

        public int getFrame() {
            return frame;
        }
    }
}
