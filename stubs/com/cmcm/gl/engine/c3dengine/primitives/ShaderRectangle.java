package com.cmcm.gl.engine.c3dengine.primitives;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;

/**
 * Stand-in for the GL engine's textured rectangle drawn with a shader: a quad of the given size,
 * which like every engine object can hold children.
 */
public class ShaderRectangle extends ObjectContainer {

    public ShaderRectangle() {
        super(1f, 1f);
    }

    public ShaderRectangle(float width, float height) {
        super(width, height);
    }
}
