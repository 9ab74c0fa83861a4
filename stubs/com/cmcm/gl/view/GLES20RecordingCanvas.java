package com.cmcm.gl.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Stand-in for the GL engine's recording canvas: an ordinary {@link Canvas} over a bitmap.
 * Android's view system never hands one to a view, so views take their plain-canvas branch.
 */
public class GLES20RecordingCanvas extends Canvas {

    public GLES20RecordingCanvas(Bitmap bitmap) {
        super(bitmap);
    }
}
