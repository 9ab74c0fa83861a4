package com.cmcm.gl.engine.c3dengine.primitives;

/**
 * Stand-in for the GL engine's mesh of a grid of segments.
 */
public class SegmentedMesh {
}
