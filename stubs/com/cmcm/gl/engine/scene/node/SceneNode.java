package com.cmcm.gl.engine.scene.node;

/**
 * Stand-in for the GL engine's 2D scene node (a mesh of the view tree).
 */
public class SceneNode {
}
