package com.cmcm.gl.engine.c3dengine.objects;

import com.cmcm.gl.engine.c3dengine.primitives.Object3d;

/**
 * Stand-in for the GL engine's loaded model: an object of triangles with a name.
 */
public class Model3D extends Object3d {
    private final String name;

    public Model3D(String name, int maxVertices, int maxFaces) {
        super(maxVertices, maxFaces, true, true, false);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
