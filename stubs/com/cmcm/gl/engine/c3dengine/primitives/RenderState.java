package com.cmcm.gl.engine.c3dengine.primitives;

import com.cmcm.gl.engine.c3dengine.scene.SceneObject;
import com.cmcm.gl.engine.data.TextureElement;
import com.cmcm.gl.engine.model.list.UvList;
import com.cmcm.gl.engine.shader.base.Shader2;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.render.Renderer;

/**
 * Stand-in for the GL engine's drawable node: a scene node with a texture, texture coordinates
 * and a shader. Drawing runs its hooks (onDrawStart, draw, onDrawEnd) and puts no pixels
 * anywhere.
 */
public class RenderState extends SceneObject {
    private Texture source;
    private TextureElement texture;
    private final UvList uvs = new UvList(4);
    private Shader2 customShader;

    /** Readies the shared render state before a frame of hand-made geometry; nothing to do. */
    public static void prepare() {
    }

    /** Readies this node for drawing with the renderer: its texture loads its image. */
    public void prepare(Renderer renderer) {
        if (source != null) {
            source.load();
        }
    }

    /** The handle of the texture drawn on the node, or null. */
    public TextureElement texture() {
        return texture;
    }

    public void texture(Texture texture) {
        source = texture;
        this.texture = texture != null ? texture.element() : null;
        invalidate();
    }

    public void texture(TextureElement texture) {
        source = null;
        this.texture = texture;
        invalidate();
    }

    public void clearTexture() {
        texture((TextureElement) null);
    }

    public UvList uvs() {
        return uvs;
    }

    /** Hands changed texture coordinates on to the GPU; here they stay in {@link #uvs()}. */
    public void updateUvsVBO() {
        invalidate();
    }

    public Shader2 getCustomShader() {
        return customShader;
    }

    public void setCustomShader(Shader2 shader) {
        customShader = shader;
    }

    /** Draws the node when it is visible: its start, draw and end hooks in turn. */
    public void dispatchDraw() {
        if (!visible()) {
            return;
        }
        onDrawStart();
        draw();
        onDrawEnd();
    }

    public void onDrawStart() {
    }

    public void draw() {
    }

    public void onDrawEnd() {
    }

    public void destroy() {
        removeFromParent();
    }
}
