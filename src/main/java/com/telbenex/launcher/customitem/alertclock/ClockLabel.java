/*
 * ClockText whose text size is fixed at 12 dp, converted to pixels.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

/**
 * The label line of a clock panel (what the value is).
 */
class ClockLabel extends ClockText {

    ClockLabel() {
        super(ScreenConfig.dpToPx(12));
    }
}
