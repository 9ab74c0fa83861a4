package com.cmcm.gl.engine.c3dengine.primitives;

import com.cmcm.gl.engine.c3dengine.mesh.MeshUtils;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.math.Color;
import com.cmcm.gl.engine.types.Color4;

/**
 * Stand-in for the GL engine's textured rectangle drawn with a shader: a quad of the given size,
 * which like every engine object can hold children.
 */
public class ShaderRectangle extends ObjectContainer {

    public ShaderRectangle() {
        super(1f, 1f);
    }

    public ShaderRectangle(float width, float height) {
        super(width, height);
    }

    /**
     * A rectangle split into a grid of segmentsW by segmentsH cells: (segmentsW + 1) *
     * (segmentsH + 1) vertices, row by row from the bottom, with texture coordinates over the
     * whole rectangle.
     */
    public ShaderRectangle(float width, float height, int segmentsW, int segmentsH) {
        this(width, height, segmentsW, segmentsH, new Color4(255, 255, 255, 255), false, true, true);
    }

    /**
     * A grid whose vertices take the colour. Its texture coordinates are always kept (a textured
     * strip such as the rope's flips and draws them); the flags say whether it also keeps normals
     * and colours.
     */
    public ShaderRectangle(float width, float height, int segmentsW, int segmentsH, Color color,
            boolean useUvs, boolean useNormals, boolean useColors, boolean doubleSided) {
        this(width, height, segmentsW, segmentsH, new Color4(Math.round(color.r * 255),
                Math.round(color.g * 255), Math.round(color.b * 255), Math.round(color.a * 255)),
                useNormals, true, useColors);
        doubleSidedEnabled(doubleSided);
    }

    /**
     * A grid whose vertices take the colour; the flags say which vertex data it keeps (normals,
     * texture coordinates, colours), as the cover flow's quads give them.
     */
    public ShaderRectangle(float width, float height, int segmentsW, int segmentsH, Color4 color,
            boolean useNormals, boolean useUvs, boolean useColors) {
        super((segmentsW + 1) * (segmentsH + 1), segmentsW * segmentsH * 2, useUvs, useNormals, useColors);
        for (int row = 0; row <= segmentsH; row++) {
            for (int col = 0; col <= segmentsW; col++) {
                float u = (float) col / segmentsW, v = (float) row / segmentsH;
                vertices().addVertex(width * (u - 0.5f), height * (v - 0.5f), 0f, u, 1f - v,
                        0f, 0f, 1f, color.red, color.green, color.blue, color.alpha);
            }
        }
        int cols = segmentsW + 1;
        for (int row = 0; row < segmentsH; row++) {
            for (int col = 0; col < segmentsW; col++) {
                int a = row * cols + col;
                MeshUtils.addQuad(this, a, a + 1, a + 1 + cols, a + cols);
            }
        }
        recordSize(width, height);
    }
}
