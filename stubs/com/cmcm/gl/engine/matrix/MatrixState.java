package com.cmcm.gl.engine.matrix;

/**
 * Stand-in for the GL engine's matrix state.
 */
public class MatrixState {
}
