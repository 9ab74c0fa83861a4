package com.cmcm.gl.engine.scene.node;

/**
 * Stand-in for the GL engine's textured scene node.
 */
public class TextureNode {
}
