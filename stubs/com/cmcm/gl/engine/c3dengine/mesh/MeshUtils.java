package com.cmcm.gl.engine.c3dengine.mesh;

/**
 * Stand-in for the GL engine's mesh helper.
 */
public class MeshUtils {
}
