package com.cmcm.gl.engine.math;

/**
 * Stand-in for the GL engine's 2D vector.
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
