package com.cmcm.gl.engine.c3dengine.coords;

/**
 * Stand-in for the GL engine's coordinate mapper.
 */
public class CoordinateMapper {
}
