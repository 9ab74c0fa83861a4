package com.cmcm.gl.engine.c3dengine.vector;

import android.opengl.Matrix;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

import java.util.Arrays;

public class Vector3 {
    public float x;
    public float y;
    public float z;
    private float[] homogeneousPosition = new float[4];
    private float[] clipPosition = new float[4];
    private float screenX;
    private float screenY;
    private float[] lastMatrix = new float[16];

    public void setPosition(float x, float y) {
        this.setPosition3D(x, y, 0.0f);
    }

    public float getScreenX() {
        return this.screenX;
    }

    public float getScreenY() {
        return this.screenY;
    }

    // projects the position with the given matrix; skipped while the matrix is unchanged
    public void updateScreenPosition(float[] modelMatrix)
    {
        // lastMatrix starts zeroed, so an all-zero matrix on a first call before any position is
        // set leaves the screen position at 0.
        if (!Arrays.equals(this.lastMatrix, modelMatrix)) {
            Matrix.multiplyMV(this.clipPosition, 0, modelMatrix, 0, this.homogeneousPosition, 0);
            // Perspective divide by w, then scaling to screen units. A w of 0 yields infinity or
            // NaN.
            this.screenX = this.clipPosition[0] / this.clipPosition[3] * ScreenConfig.projectionScaleX;
            this.screenY = this.clipPosition[1] / this.clipPosition[3] * ScreenConfig.projectionScaleY;
            System.arraycopy(modelMatrix, 0, this.lastMatrix, 0, 16);
        }
    }

    public void set(float x, float y, float z) {
        this.setPosition3D(x, y, z);
    }

    public void set(float x, float y) {
        this.setPosition(x, y);
    }

    public void setX(float x) {
        this.setPosition3D(x, this.y, this.z);
    }

    public void setY(float y) {
        this.setPosition3D(this.x, y, this.z);
    }

    public void setZ(float z) {
        this.setPosition3D(this.x, this.y, z);
    }

    public void setPosition3D(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.homogeneousPosition[0] = x;
        this.homogeneousPosition[1] = y;
        this.homogeneousPosition[2] = z;
        // w = 1 so the matrix translation applies in multiplyMV.
        this.homogeneousPosition[3] = 1;
        // A new position is projected again at the next update, even with the same matrix.
        Arrays.fill(this.lastMatrix, Float.NaN);
    }

    /**
     * Uses only x and y. This is the z component of the 2D cross product, positive when v2 turns
     * counter-clockwise from v1.
     */
    public static float cross(Vector3 v1, Vector3 v2) {

        return v1.x * v2.y - v1.y * v2.x;
    }
}
