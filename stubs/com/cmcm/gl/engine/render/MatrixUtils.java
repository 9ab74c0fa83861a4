package com.cmcm.gl.engine.render;

import android.opengl.Matrix;

/**
 * Stand-in for the GL engine's matrix helper.
 */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    /** Turns m by the angle in degrees about the axis (x, y, z). */
    public static void rotate(float[] m, float degrees, float x, float y, float z) {
        Matrix.rotateM(m, 0, degrees, x, y, z);
    }

    /** The camera's position in the world, from a view matrix of a turn and a move. */
    public static float[] getEyePosition(float[] viewMatrix) {
        float[] eye = new float[3];
        float tx = viewMatrix[12], ty = viewMatrix[13], tz = viewMatrix[14];
        for (int i = 0; i < 3; i++) {
            eye[i] = -(viewMatrix[i * 4] * tx + viewMatrix[i * 4 + 1] * ty + viewMatrix[i * 4 + 2] * tz);
        }
        return eye;
    }
}
