package com.cmcm.gl.engine.c3dengine.scene;

/**
 * Stand-in for the GL engine's draw listener: told when a scene starts and ends drawing a frame.
 */
public abstract class DrawListener {
    public void onDrawStart() {
    }

    public void onDrawEnd() {
    }
}
