package com.cmcm.gl.engine.color;

/**
 * Stand-in for the GL engine's colour helper.
 */
public class ColorUtil {
}
