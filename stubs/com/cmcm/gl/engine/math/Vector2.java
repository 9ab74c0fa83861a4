package com.cmcm.gl.engine.math;

import com.cmcm.gl.engine.types.Transform;

/**
 * Stand-in for the GL engine's vector. It carries a z as well, which flat uses leave at 0.
 */
public class Vector2 {
    public float x;
    public float y;
    public float z;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this(x, y, 0f);
    }

    public Vector2(float x, float y, float z) {
        set(x, y, z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Vector2 other) {
        set(other.x, other.y, other.z);
    }

    public Vector2 copy() {
        return new Vector2(x, y, z);
    }

    /** Turns the vector about the y axis by the angle in degrees. */
    public void rotate(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        float newX = x * cos + z * sin;
        float newZ = -x * sin + z * cos;
        x = newX;
        z = newZ;
    }

    /** Applies the transform: scale, then turn, then move. */
    public void transform(Transform transform) {
        transform.apply(this);
    }
}
