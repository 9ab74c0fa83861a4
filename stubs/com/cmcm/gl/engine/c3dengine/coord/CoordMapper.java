package com.cmcm.gl.engine.c3dengine.coord;

/**
 * Stand-in for the GL engine's coordinate mapper.
 */
public class CoordMapper {
}
