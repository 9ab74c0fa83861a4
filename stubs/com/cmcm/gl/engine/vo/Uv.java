package com.cmcm.gl.engine.vo;

/**
 * Stand-in for the GL engine's texture coordinate.
 */
public class Uv {
    public float u;
    public float v;
}
