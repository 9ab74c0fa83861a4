package com.cmcm.gl.engine.c3dengine.primitives;

/**
 * Stand-in for the GL engine's segmented mesh: a square of the given size split into a grid.
 */
public class SegmentedMesh extends ShaderRectangle {

    public SegmentedMesh(float size, int segmentsW, int segmentsH) {
        super(size, size, segmentsW, segmentsH);
    }
}
