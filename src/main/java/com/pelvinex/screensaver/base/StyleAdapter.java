package com.pelvinex.screensaver.base;

/** Actions of the battery receiver's trickle phase. */
class StyleAdapter {

    /** One minute of the simulated trickle phase has passed. */
    static final String ACTION_TRICKLE_TICK = "com.cmcm.screensaver.action_trickle_tick";
}
