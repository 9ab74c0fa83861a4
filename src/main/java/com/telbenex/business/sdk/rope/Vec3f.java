/*
 * Adds in-place arithmetic to Vector3's x, y and z; every mutator writes through set, and sin
 * divides the cross product's length by the product of the two lengths.
 */
package com.telbenex.business.sdk.rope;

import com.cmcm.gl.engine.c3dengine.vector.Vector3;

/**
 * A vector of the rope's geometry, with the arithmetic its mesh and hook are built with.
 */
public class Vec3f extends Vector3 {

    public Vec3f() {
    }

    public Vec3f(float x, float y, float z) {
        set(x, y, z);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Makes it a unit vector; a zero vector stays zero. */
    public void normalize() {
        float length = length();
        // The check avoids dividing by zero, which would turn every component into NaN.
        if (length > 0f) {
            set(x / length, y / length, z / length);
        }
    }

    public void scale(float factor) {
        set(x * factor, y * factor, z * factor);
    }

    public void copyFrom(Vector3 other) {
        set(other.x, other.y, other.z);
    }

    public void add(Vector3 other) {
        set(x + other.x, y + other.y, z + other.z);
    }

    public void subtract(Vector3 other) {
        set(x - other.x, y - other.y, z - other.z);
    }

    public void zero() {
        set(0f, 0f, 0f);
    }

    /** The sine of the angle between a and b in their plane (0 when either is zero). */
    public static float sin(Vec3f a, Vec3f b) {
        float lengths = a.length() * b.length();
        // Returning 0 here avoids a division by zero.
        if (lengths == 0f) {
            return 0f;
        }
        float cx = a.y * b.z - a.z * b.y;
        float cy = a.z * b.x - a.x * b.z;
        float cz = a.x * b.y - a.y * b.x;
        // Since |a x b| = |a||b| sin of the angle: a = (1,0,0), b = (1,1,0) gives cross (0,0,1),
        // length 1, over 1 x 1.414, about 0.707. The result lies in 0..1, so 30 and 150 degrees
        // give the same value.
        return (float) Math.sqrt(cx * cx + cy * cy + cz * cz) / lengths;
    }
}
