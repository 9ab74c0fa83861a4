package com.cmcm.gl.engine.c3dengine.util;

/**
 * Stand-in for the GL engine's bitmap loader.
 */
public class BitmapLoader {
}
