package com.cmcm.gl.engine.c3dengine.primitives;

import com.cmcm.gl.engine.c3dengine.scene.SceneObject;
import com.cmcm.gl.engine.data.TextureElement;
import com.cmcm.gl.engine.math.Color;
import com.cmcm.gl.engine.model.Vertices;
import com.cmcm.gl.engine.model.list.ColorList;
import com.cmcm.gl.engine.model.list.PointList;
import com.cmcm.gl.engine.model.list.UvList;
import com.cmcm.gl.engine.shader.base.Shader2;
import com.cmcm.gl.engine.texture.CubemapTexture;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.render.Renderer;

import java.nio.FloatBuffer;

/**
 * Stand-in for the GL engine's drawable node: a scene node with vertex data (positions, texture
 * coordinates, colours), a texture and a shader. Drawing runs its hooks (onDrawStart, draw,
 * onDrawEnd); with no GL context, {@link #drawShader()} binds nothing and no pixels are put
 * anywhere.
 */
public class RenderState extends SceneObject {
    private final Vertices vertices;
    private Texture source;
    private TextureElement texture;
    private CubemapTexture cubemap;
    private Shader2 customShader;
    /** The shader the node is drawn with when it has no custom one. */
    protected Shader2 mShader = new Shader2();
    private boolean useVBO = true;
    private boolean doubleSided;

    /** A node with a quad's four vertices (bottom right, bottom left, top right, top left). */
    public RenderState() {
        this(4, true, false, true);
        float[][] quad = {{1, 0}, {0, 0}, {1, 1}, {0, 1}};
        for (float[] uv : quad) {
            vertices.addVertex(0, 0, 0, uv[0], uv[1], 0, 0, 1, 255, 255, 255, 255);
        }
    }

    public RenderState(int maxVertices, boolean useUvs, boolean useNormals, boolean useColors) {
        vertices = new Vertices(maxVertices, useUvs, useNormals, useColors);
    }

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

    public void textureCubemap(CubemapTexture cubemap) {
        this.cubemap = cubemap;
        invalidate();
    }

    /** Gives every vertex the colour. */
    public void setDefaultColor(Color color) {
        ColorList colors = colors();
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                colors.set(i, color.r, color.g, color.b, color.a);
            }
        }
        invalidate();
    }

    public Vertices vertices() {
        return vertices;
    }

    public PointList points() {
        return vertices.getPoints();
    }

    public UvList uvs() {
        return vertices.getUvs();
    }

    public ColorList colors() {
        return vertices.getColors();
    }

    /** Hands changed points on to the GPU; here they stay in {@link #points()}. */
    public void updatePointsVBO() {
        invalidate();
    }

    /** Hands changed texture coordinates on to the GPU; here they stay in {@link #uvs()}. */
    public void updateUvsVBO() {
        invalidate();
    }

    public boolean useVBO() {
        return useVBO;
    }

    public void useVBO(boolean useVBO) {
        this.useVBO = useVBO;
    }

    public void doubleSidedEnabled(boolean doubleSided) {
        this.doubleSided = doubleSided;
    }

    public void setCustomShader(Shader2 shader) {
        customShader = shader;
    }

    /** The shader the node is drawn with: its custom one, else the default. */
    public Shader2 getShader() {
        return customShader != null ? customShader : mShader;
    }

    /**
     * Binds the node's shader for hand-made drawing and tells whether it is ready. With no GL
     * context no program is made, so it is never ready and callers skip their GL calls.
     */
    public boolean drawShader() {
        Shader2 shader = getShader();
        if (shader.id == 0) {
            return false;
        }
        shader.onShaderBind(this);
        return true;
    }

    public boolean hasTexture() {
        return texture != null;
    }

    /** Binds the node's texture for drawing; with no GL context there is nothing to bind. */
    public void drawTexture() {
    }

    /** The texture coordinates handed to the shader. */
    public FloatBuffer bindUvBuffer() {
        FloatBuffer buffer = uvs().buffer();
        buffer.position(0);
        return buffer;
    }

    /** Puts the node's model-view-projection matrix into the bound shader; no shader here. */
    public void drawMVPMatrix() {
    }

    /** Draws the node's triangles with the bound shader: binds texture and coordinates. */
    public void drawElement() {
        if (hasTexture()) {
            drawTexture();
        }
        bindUvBuffer();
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
