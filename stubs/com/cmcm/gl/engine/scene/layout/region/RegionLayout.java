package com.cmcm.gl.engine.scene.layout.region;

/**
 * Stand-in for the GL engine's region layout.
 */
public abstract class RegionLayout {
}
