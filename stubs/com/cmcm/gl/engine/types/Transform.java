package com.cmcm.gl.engine.types;

import com.cmcm.gl.engine.math.Vector2;

/**
 * Stand-in for the GL engine's transform of a point: a scale, a turn about the z axis in degrees
 * and a move, applied in that order. A new transform changes nothing.
 */
public class Transform {
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;
    public float x;
    public float y;
    public float z;

    public void apply(Vector2 point) {
        float px = point.x * scaleX, py = point.y * scaleY;
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        point.x = px * cos - py * sin + x;
        point.y = px * sin + py * cos + y;
        point.z += z;
    }
}
