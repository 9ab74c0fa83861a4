package com.cmcm.gl.engine.framebuffer;

/**
 * Stand-in for the GL engine's frame buffer.
 */
public class FrameBuffer {
}
