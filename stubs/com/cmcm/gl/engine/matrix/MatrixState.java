package com.cmcm.gl.engine.matrix;

import android.opengl.Matrix;

/**
 * Stand-in for the GL engine's matrix state: the camera's view and view-projection matrices, the
 * model matrix stack (16 floats a level, the current one at {@link #stackOffset}) and the last
 * model-view-projection matrix. Starts as identities.
 */
public final class MatrixState {
    private static final int LEVELS = 32;

    public static final float[] viewMatrix = identity();
    public static final float[] viewProjection = identity();
    public static final float[] screenViewProjection = identity();
    public static final float[] mvpMatrix = identity();
    public static final float[] matrixStack = new float[16 * LEVELS];
    public static int stackOffset;

    static {
        Matrix.setIdentityM(matrixStack, 0);
    }

    private MatrixState() {
    }

    public static void translate(float x, float y, float z) {
        Matrix.translateM(matrixStack, stackOffset, x, y, z);
    }

    public static void rotate(float degrees, float x, float y, float z) {
        if (degrees != 0f) {
            Matrix.rotateM(matrixStack, stackOffset, degrees, x, y, z);
        }
    }

    public static void scale(float x, float y, float z) {
        Matrix.scaleM(matrixStack, stackOffset, x, y, z);
    }

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }
}
