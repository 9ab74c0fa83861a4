/*
 * Holds light settings read by ThemeConfig: a position and a color for each of the standard,
 * transition and dragging states, plus a texture strength.
 */
package com.telbenex.launcher.theme;

import com.cmcm.gl.engine.math.Vector2;

public class LightConfig {

    public Vector2 lightPosStandard;
    public Vector2 lightPosTransition;
    public Vector2 lightPosDragging;
    public int lightColorStandard;
    public int lightColorTransition;
    public int lightColorDragging;
    public float textureStrength;
}
