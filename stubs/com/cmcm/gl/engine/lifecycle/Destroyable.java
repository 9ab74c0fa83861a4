package com.cmcm.gl.engine.lifecycle;

/**
 * Stand-in for the GL engine's destroyable: something that frees its GL resources on destroy.
 */
public interface Destroyable {
    void destroy();
}
