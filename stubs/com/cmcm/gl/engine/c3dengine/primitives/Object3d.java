package com.cmcm.gl.engine.c3dengine.primitives;

/**
 * Stand-in for the GL engine's 3D object: a drawable node with a size and a flat quad of four
 * corner points (bottom right, bottom left, top right, top left), as x, y, z triples.
 */
public class Object3d extends RenderState {
    private final float[] points = new float[12];
    private float width;
    private float height;

    public Object3d() {
        this(0f, 0f);
    }

    public Object3d(float width, float height) {
        resize(width, height);
    }

    /** Sets the size and puts the corner points around the centre. */
    public void resize(float width, float height) {
        this.width = width;
        this.height = height;
        float halfW = width / 2, halfH = height / 2;
        float[] corners = {halfW, -halfH, -halfW, -halfH, halfW, halfH, -halfW, halfH};
        for (int i = 0; i < 4; i++) {
            points[i * 3] = corners[i * 2];
            points[i * 3 + 1] = corners[i * 2 + 1];
            points[i * 3 + 2] = 0f;
        }
        invalidate();
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public float[] points() {
        return points;
    }

    public void moveAllPoints(float x, float y, float z) {
        for (int i = 0; i < points.length; i += 3) {
            points[i] += x;
            points[i + 1] += y;
            points[i + 2] += z;
        }
        invalidate();
    }

    /** Hands changed points on to the GPU; here they stay in {@link #points()}. */
    public void updatePointsVBO() {
        invalidate();
    }
}
