package com.cmcm.gl.engine.c3dengine.sprite;

/**
 * Stand-in for the GL engine's sprite.
 */
public class Sprite {
}
