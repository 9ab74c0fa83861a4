package com.cmcm.gl.render;

/**
 * Stand-in for the GL engine's renderer, which nodes are readied with before drawing. The
 * stand-in renders nothing.
 */
public class Renderer {
}
