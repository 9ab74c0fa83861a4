package com.cmcm.gl.engine.utils;

/**
 * Stand-in for the GL engine's bitmap helper.
 */
public class BitmapUtils {
}
