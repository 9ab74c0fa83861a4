package com.cmcm.gl.engine.frame;

/**
 * Stand-in for the GL engine's frame clock.
 */
public class FrameClock {
}
