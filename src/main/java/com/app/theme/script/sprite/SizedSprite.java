/*
 * Textured sprite drawn on a segmented mesh built from one size and from width and height segment
 * counts.
 */
package com.app.theme.script.sprite;

import com.app.theme.script.Renderer;
import com.cmcm.gl.engine.c3dengine.primitives.SegmentedMesh;

public class SizedSprite extends TexturedSprite {
    public SizedSprite(Renderer renderer, float size, int widthSegments, int heightSegments) {
        super(renderer, new SegmentedMesh(size, widthSegments, heightSegments));
    }
}
