package com.cmcm.gl.engine.c3dengine.touch;

/**
 * Stand-in for the GL engine's touch listener of a scene node.
 */
public abstract class MouseEventListener {
}
