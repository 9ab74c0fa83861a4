package com.cmcm.gl.engine.framebuffer;

import java.util.ArrayDeque;

/**
 * Stand-in for the GL engine's stack of frame buffer targets: drawing goes to the top one, or to
 * the screen when it is empty.
 */
public final class FrameBufferStack {
    private static final ArrayDeque<FrameBuffer.Target> stack = new ArrayDeque<FrameBuffer.Target>();

    private FrameBufferStack() {
    }

    public static void push(FrameBuffer.Target target) {
        stack.push(target);
    }

    public static FrameBuffer.Target pop() {
        return stack.poll();
    }
}
