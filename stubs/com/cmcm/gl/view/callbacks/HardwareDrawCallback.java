package com.cmcm.gl.view.callbacks;

import android.graphics.Canvas;

/**
 * Stand-in for the GL engine's hardware-layer draw callback: called after a layer-backed view
 * has drawn its content.
 */
public interface HardwareDrawCallback {
    void onHardwareDraw(Canvas canvas);
}
