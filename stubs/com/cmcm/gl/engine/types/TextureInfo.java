package com.cmcm.gl.engine.types;

import com.cmcm.gl.engine.data.TextureElement;

/**
 * Stand-in for the GL engine's texture record made by the texture manager: a texture handle
 * that its owner marks released.
 */
public class TextureInfo extends TextureElement {
    public boolean released;

    public TextureInfo() {
        super(0);
    }
}
