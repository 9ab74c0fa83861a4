package com.cmcm.gl.engine.c3dengine.view;

/**
 * Stand-in for the GL engine's widget scene.
 */
public class WidgetView {
}
