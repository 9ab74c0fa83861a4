package com.cmcm.gl.engine.framebuffer;

import com.cmcm.gl.engine.data.TextureElement;

/**
 * Stand-in for the GL engine's frame buffer: an off-screen target of a given size that nodes
 * draw into, its colour kept in a texture. With no GL context the texture stays empty.
 */
public class FrameBuffer {
    private Target target;

    public void init(int width, int height) {
        target = new Target(width, height);
    }

    /** Makes this the buffer drawn into; nothing to bind here. */
    public void bind() {
    }

    /** Clears the buffer; nothing to clear here. */
    public void clear() {
    }

    public Target getTarget() {
        return target;
    }

    public void release() {
        if (target != null) {
            target.texture.delete();
            target = null;
        }
    }

    /** What a frame buffer draws into: its size and colour texture. */
    public static class Target {
        public final int width;
        public final int height;
        final TextureElement texture = new TextureElement(0);

        Target(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getTextureId() {
            return texture.getId();
        }
    }
}
