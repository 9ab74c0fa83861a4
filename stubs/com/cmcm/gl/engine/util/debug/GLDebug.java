package com.cmcm.gl.engine.util.debug;

import android.opengl.GLES20;

import com.cmcm.gl.debug.GLLog;

/**
 * Stand-in for the GL engine's debug helper: logs a pending GL error under the given tag.
 */
public final class GLDebug {
    private GLDebug() {
    }

    public static void checkError(String tag) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            GLLog.info(tag, "GL error 0x" + Integer.toHexString(error));
        }
    }
}
