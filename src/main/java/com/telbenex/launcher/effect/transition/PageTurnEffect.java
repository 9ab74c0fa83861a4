/*
 * Page-turn transition that drives one PageGridMesh. draw shrinks the mesh as alpha rises, sets
 * the frame alpha and page size, then lets the mesh turn and draw the page. The frame texture is
 * static, shared by every instance and loaded on the first getTextureId call.
 */
package com.telbenex.launcher.effect.transition;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.telbenex.launcher.theme.Theme;

public class PageTurnEffect extends AbstractEffect {

    /**
     * Frame size in pixels: the mesh reads height as border thickness and height / width as the
     * border's share of the frame texture.
     */
    float width = 182 * ScreenConfig.density,height = 30 * ScreenConfig.density;
    private PageGridMesh mesh;
    private ObjectContainer group;
    private static FrameTexture sharedFrame = new FrameTexture();

    public PageTurnEffect(Theme theme) {
        super(theme);
        if (mesh == null) {
            group = new ObjectContainer();
            int width = ScreenConfig.screenWidth;
            int height = ScreenConfig.screenHeight;
            float density = ScreenConfig.density;

            // Keep the shorter side in width
            if (width >= height) {
                int temp = width;
                width = height;
                height = temp;
            }

            int rows = (int) (width / (50f * density));
            int cols = (int) (height / (8f * density));

            mesh = new PageGridMesh(this, 10, 50);

            group.addChild(mesh);
        }
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        // Alpha 0 keeps full size; alpha 1 gives 0.85.
        float scale = 1f - 0.15f * alpha;

        mesh.setAlpha(alpha * 255f);
        mesh.scale().set(scale,scale,1f);
        mesh.setOffset(pagedWidth, pagedHeight);
        mesh.draw(index, progress, mRotationMatrix);

    }

    public int getTextureId() {
        sharedFrame.load();
        return sharedFrame.getTextureId();
    }
}
