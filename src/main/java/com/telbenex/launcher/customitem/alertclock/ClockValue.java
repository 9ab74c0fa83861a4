/*
 * ClockText whose text size is fixed at 24 dp, converted to pixels.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

/**
 * The value line of a clock panel (a temperature, a time).
 */
class ClockValue extends ClockText {

    ClockValue() {
        super(ScreenConfig.dpToPx(24));
    }
}
