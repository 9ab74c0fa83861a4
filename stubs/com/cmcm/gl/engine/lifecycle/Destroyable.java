package com.cmcm.gl.engine.lifecycle;

/**
 * Stand-in for the GL engine's destroyable resource.
 */
public interface Destroyable {
}
