package com.cmcm.gl.engine.render;

/**
 * Stand-in for the GL engine's matrix helper.
 */
public class MatrixUtils {
}
