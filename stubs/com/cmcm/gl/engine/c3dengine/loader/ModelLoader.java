package com.cmcm.gl.engine.c3dengine.loader;

/**
 * Stand-in for the GL engine's model loader.
 */
public class ModelLoader {
}
