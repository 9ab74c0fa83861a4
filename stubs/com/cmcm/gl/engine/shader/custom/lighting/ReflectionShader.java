package com.cmcm.gl.engine.shader.custom.lighting;

import com.cmcm.gl.engine.math.Color;
import com.cmcm.gl.engine.math.Vector2;
import com.cmcm.gl.engine.shader.base.Shader2;

/**
 * Stand-in for the GL engine's reflection shader: a shader that a subclass gives its light
 * colour, light direction and how strongly the texture shows.
 */
public abstract class ReflectionShader extends Shader2 {

    public abstract Color getLightColor();

    public abstract Vector2 getLightDirection();

    public abstract float getTextureStrength();
}
