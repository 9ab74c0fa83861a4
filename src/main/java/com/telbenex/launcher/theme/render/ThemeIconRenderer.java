/*
 * Builds the 3D pieces of a theme icon: a cubemap texture, a shader, and three models for the
 * icon, its reflection and its shadow. Setup order matters because each model load copies the
 * current cubemap and shader onto the new node, so loadCubemap and either initReflection or
 * loadShader must come first. Both kinds of shader read light color and direction from
 * ThemeRenderConfig's eased statics when they are used, while texture strength is fixed from the
 * icon's light config when the shader is made. destroy releases the three models.
 */
package com.telbenex.launcher.theme.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.cmcm.gl.engine.c3dengine.loader.ModelLoader;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.lifecycle.Destroyable;
import com.cmcm.gl.engine.math.Color;
import com.cmcm.gl.engine.math.Vector2;
import com.cmcm.gl.engine.shader.base.Shader2;
import com.cmcm.gl.engine.shader.custom.lighting.ReflectionShader;
import com.cmcm.gl.engine.texture.BitmapProvider;
import com.cmcm.gl.engine.texture.CubemapTexture;
import com.telbenex.launcher.theme.ThemeConfig;
import com.launcher.Halloween.phone.os.R;
import com.prisanex.engine.core.scene.AssetReader;

public class ThemeIconRenderer implements Destroyable {

    private CubemapTexture cubemap;

    private RenderState iconNode;

    private RenderState reflectionNode;

    private Shader2 shader;

    private ThemeConfig iconData;

    private RenderState shadowNode;
    
    public ThemeIconRenderer(ThemeConfig config) {
        iconData = config;
    }

    public void loadCubemap(final String path) {
        BitmapProvider provider = new BitmapProvider() {
            // Loading is left to the provider; nothing is read from assets in loadCubemap itself.
            public Bitmap getBitmap() {
                return AssetReader.loadBitmap(path);
            }
        };

        cubemap = new CubemapTexture(provider);
    }

    public CubemapTexture getCubemap() {
        return cubemap;
    }

    public RenderState getIconNode() {
        return iconNode;
    }

    public RenderState getReflectionNode() {
        return reflectionNode;
    }

    public RenderState getShadowNode() {
        return shadowNode;
    }

    public void initReflection(String type) {
        // Any other type leaves the shader as it was, and a null type throws NullPointerException.
        if (type.equals("REFLECTION")) {
            final float textureStrength = iconData.getLightConfig().textureStrength;
            
            shader = new ReflectionShader() {

                public Color getLightColor() {
                    return ThemeRenderConfig.lightColor;
                }
    
                public Vector2 getLightDirection() {
                    return ThemeRenderConfig.cameraOffset;
                }
    
                public float getTextureStrength() {
                    return textureStrength;
                }
                
            };
        }
    }

    public void loadShader(String vertexFile, String fragmentFile) {
        String vertexShader = AssetReader.readText(vertexFile);
        String fragmentShader = AssetReader.readText(fragmentFile);
        final float textureStrength = iconData.getLightConfig().textureStrength;

        shader = new Shader2(vertexShader, fragmentShader) {

            private int specularColorLocation;

            private int textureStrengthLocation;

            @Override
            public void onShaderCreated() {
                // Locations are looked up once per program; GL returns -1 for a uniform the
                // program lacks, and onShaderBind then skips that uniform.
                specularColorLocation = GLES20.glGetUniformLocation(
                        id, "u_specularColor"
                );
                textureStrengthLocation = GLES20.glGetUniformLocation(
                        id ,"u_textureStrength"
                );    
            }


            @Override
            public void onShaderBind(RenderState node) {
                // Uniforms are set on every bind from the current static values, so the per-frame
                // easing reaches the shader.
                if (specularColorLocation != -1) {
                    GLES20.glUniform3f(specularColorLocation, ThemeRenderConfig.lightColor.r,
                            ThemeRenderConfig.lightColor.g, ThemeRenderConfig.lightColor.b
                    );
                }

                if (muLightDirHandle != -1) {
                    GLES20.glUniform3f(muLightDirHandle,ThemeRenderConfig.cameraOffset.x,
                            ThemeRenderConfig.cameraOffset.y, ThemeRenderConfig.cameraOffset.z
                    );
                }

                if (textureStrengthLocation != -1) {
                    GLES20.glUniform1f(textureStrengthLocation, textureStrength);
                }
            }

        };
    }

    public void loadIconNode(String modelFile, float scale) {
        ModelLoader loader = new ModelLoader(null, 0);
        // The model file name is turned into a resource id before loading, and only the first
        // child of the loaded root is kept.
        int modelId = AssetReader.getResourceId(modelFile);
        loader.load(modelId);

        iconNode = loader.getRoot().getChildAt(0);
        applyIconStyle(iconNode, scale);
    }

    public void loadReflectionNode(String file, float scale) {
        ModelLoader loader = new ModelLoader(null, 0);
        int modelId = AssetReader.getResourceId(file);
        loader.load(modelId);

        reflectionNode = loader.getRoot().getChildAt(0);
        applyIconStyle(reflectionNode, scale);
    }

    public void loadShadowNode(String filePath, float scale) {
        ModelLoader loader = new ModelLoader(null,0);
        int modelId = AssetReader.getResourceId(filePath);
        loader.load(modelId);

        shadowNode = loader.getRoot().getChildAt(0);
        applyIconStyle(shadowNode, scale);
    }

    private void applyIconStyle(RenderState node, float scale) {
        // The node takes whatever cubemap and shader the fields hold right now; setting them later
        // does not reach nodes that are already loaded.
        node.textureCubemap(cubemap);
        node.setCustomShader(shader);

        // Example: an app_icon_size of 144 px, icon scale 1.0 and scale 1 give 144 × 1.0 / 168 ≈
        // 0.857 on each axis; scale 2 doubles that to about 1.714.
        float defaultIconSize = iconData.getContext().getResources().getDimensionPixelSize(
                R.dimen.app_icon_size
        );
        float iconScale = iconData.getScale();
        // Models are scaled relative to a reference size of 168.
        float iconSize = defaultIconSize * iconScale / 168.0f;
        node.scale().set(iconSize * scale, iconSize * scale, iconSize * scale);
    }

    public Shader2 getShader() {
        return shader;
    }

    public void reset() {

    }

    @Override
    public void destroy() {
        // All three nodes must already be loaded, since each is dereferenced without a check.
        iconNode.destroy();
        reflectionNode.destroy();
        shadowNode.destroy();
    }
}
