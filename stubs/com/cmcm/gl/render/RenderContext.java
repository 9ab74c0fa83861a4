package com.cmcm.gl.render;

/**
 * Stand-in for the GL engine's render context.
 */
public class RenderContext {
}
