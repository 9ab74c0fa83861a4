package com.cmcm.gl.engine.frame;

import android.os.SystemClock;

/**
 * Stand-in for the GL engine's frame clock: the number of the current frame, at 60 frames a
 * second of uptime.
 */
public final class FrameClock {
    private static final long FRAME_MILLIS = 16;

    private FrameClock() {
    }

    public static int getFrameCount() {
        return (int) (SystemClock.uptimeMillis() / FRAME_MILLIS);
    }
}
