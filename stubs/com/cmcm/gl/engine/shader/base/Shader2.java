package com.cmcm.gl.engine.shader.base;

import com.cmcm.gl.engine.c3dengine.primitives.RenderState;

/**
 * Stand-in for the GL engine's shader program: holds its vertex and fragment sources.
 * Subclasses hear when the program is made and when it is bound for a node; the stand-in
 * compiles nothing, so {@link #id} stays 0.
 */
public class Shader2 {
    /** The program id; 0 while no program is made. */
    public int id;
    /** The location of the model-view-projection matrix uniform; -1 while there is none. */
    public int muMVPMatrixHandle = -1;
    /** The location of the light direction uniform; -1 while there is none. */
    public int muLightDirHandle = -1;
    /** The locations of the position and texture coordinate attributes; -1 while there are none. */
    public int maPositionHandle = -1;
    public int maTextureHandle = -1;
    private String vertexShader;
    private String fragmentShader;

    public Shader2() {
    }

    public Shader2(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void setVertexShader(String vertexShader) {
        this.vertexShader = vertexShader;
    }

    public void setFragmentShader(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public void onShaderCreated() {
    }

    public void onShaderBind(RenderState renderState) {
    }
}
