package com.cmcm.gl.engine.c3dengine.objects;

/**
 * Stand-in for the GL engine's loaded 3D model.
 */
public class Model3D {
}
