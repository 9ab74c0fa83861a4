package com.cmcm.gl.engine.framebuffer;

/**
 * Stand-in for the GL engine's frame buffer stack.
 */
public class FrameBufferStack {
}
