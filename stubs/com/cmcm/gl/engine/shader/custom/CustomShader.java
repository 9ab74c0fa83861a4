package com.cmcm.gl.engine.shader.custom;

/**
 * Stand-in for the GL engine's custom shader.
 */
public class CustomShader {
}
