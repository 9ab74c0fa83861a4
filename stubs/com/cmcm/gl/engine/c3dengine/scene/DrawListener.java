package com.cmcm.gl.engine.c3dengine.scene;

/**
 * Stand-in for the GL engine's listener called around a scene's frame.
 */
public abstract class DrawListener {
}
