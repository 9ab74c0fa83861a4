package com.cmcm.gl.engine.view.wrapper;

/**
 * Stand-in for the GL engine's view wrapper.
 */
public class GLViewWrapper {
}
