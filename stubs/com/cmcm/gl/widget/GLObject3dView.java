package com.cmcm.gl.widget;

/**
 * Stand-in for the GL engine's view of a 3D scene.
 */
public class GLObject3dView {
}
