package com.cmcm.gl.engine.c3dengine.widget;

/**
 * Stand-in for the GL engine's ripple water rectangle.
 */
public class RippleWaterRectangle {
}
