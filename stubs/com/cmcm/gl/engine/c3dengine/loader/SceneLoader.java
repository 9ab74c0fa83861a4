package com.cmcm.gl.engine.c3dengine.loader;

/**
 * Stand-in for the GL engine's scene loader.
 */
public class SceneLoader {
}
