package com.cmcm.gl.engine.shader.custom.lighting;

/**
 * Stand-in for the GL engine's reflection shader.
 */
public class ReflectionShader {
}
