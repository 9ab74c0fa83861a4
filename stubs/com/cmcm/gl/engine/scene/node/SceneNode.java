package com.cmcm.gl.engine.scene.node;

/**
 * Stand-in for the GL engine's scene node.
 */
public class SceneNode {
}
