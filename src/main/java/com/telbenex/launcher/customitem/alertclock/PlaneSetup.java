/*
 * Static helper that turns on double-sided drawing for a rectangle, so its back face is drawn as
 * well.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;

/**
 * Readies a flat part that turns in place (such as the windmill's blade): both of its sides are
 * drawn, so it shows whichever way it faces.
 */
class PlaneSetup {

    static void prepare(ShaderRectangle plane) {
        plane.doubleSidedEnabled(true);
    }
}
