package com.cmcm.gl.engine.c3dengine.mesh;

import com.cmcm.gl.engine.c3dengine.primitives.Object3d;

/**
 * Stand-in for the GL engine's mesh helper.
 */
public final class MeshUtils {
    private MeshUtils() {
    }

    /** Adds the quad a-b-c-d (in turn around its edge) as two triangles. */
    public static void addQuad(Object3d object, int a, int b, int c, int d) {
        object.faces().add(a, b, c);
        object.faces().add(a, c, d);
    }
}
