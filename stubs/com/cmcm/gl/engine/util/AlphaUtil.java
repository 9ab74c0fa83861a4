package com.cmcm.gl.engine.util;

/**
 * Stand-in for the GL engine's alpha helper.
 */
public class AlphaUtil {
}
