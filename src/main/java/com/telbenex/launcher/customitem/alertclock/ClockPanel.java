/*
 * Shader rectangle whose only addition is a package-private constructor that takes width and
 * height.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;

/**
 * The background of a clock panel, width by height, showing its icon texture.
 */
class ClockPanel extends ShaderRectangle {

    ClockPanel(float width, float height) {
        super(width, height);
    }
}
