package com.cmcm.gl.engine.c3dengine.primitives;

/**
 * Stand-in for the GL engine's textured rectangle drawn with a shader: an {@link Object3d} quad
 * of the given size.
 */
public class ShaderRectangle extends Object3d {

    public ShaderRectangle() {
        super(1f, 1f);
    }

    public ShaderRectangle(float width, float height) {
        super(width, height);
    }
}
