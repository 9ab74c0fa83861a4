/*
 * Holds the lighting state shared by all theme icons. Target colors and positions sit in static
 * fields that a constructor given a LightConfig overwrites for every user. update then eases the
 * public lightColor and cameraOffset toward the target picked by the touch state, at most once per
 * frame. The icon heights used by ThemeIconNode also live here.
 */
package com.telbenex.launcher.theme.render;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.frame.FrameClock;
import com.cmcm.gl.engine.math.Color;
import com.cmcm.gl.engine.math.Vector2;
import com.telbenex.launcher.theme.LightConfig;
import com.telbenex.launcher.theme.ThemeConfig;
import com.prisanex.touch.TouchState;

public class ThemeRenderConfig {
    private static final Color baseColor = new Color(0xff2e2e2e);

    private static final Color activeColor = new Color(0xff2e2e2e);

    private static final Color alertColor = new Color(0xffff4400);

    private static final Vector2 cameraPosition = new Vector2(0.0f, 500.0f, 1000.0f);

    private static final Vector2 cameraTarget = new Vector2(0.0f, 0.0f, 100.0f);

    /**
     * These are the current eased values read by the shaders; they start equal to the base color
     * and the camera position.
     */
    public static final Vector2 cameraOffset = cameraPosition.copy();
    
    public static final Color lightColor = new Color(baseColor.argb);

    public static final float iconOffset = ScreenConfig.toPixels(36);
    
    /**
     * Mutable and static, so setHeadHeight changes the selected height for every icon node until
     * resetHeadHeight restores 49.
     */
    public static float headHeight = ScreenConfig.toPixels(49);
    
    private int lastFrame = 0;
    
    private ThemeConfig icon;
    
    public ThemeRenderConfig(ThemeConfig config, LightConfig lightConfig) {
        icon = config;
        if (lightConfig != null) {
            baseColor.set(lightConfig.lightColorStandard);
            activeColor.set(lightConfig.lightColorTransition);
            alertColor.set(lightConfig.lightColorDragging);

            cameraPosition.set(lightConfig.lightPosStandard);
            cameraTarget.set(lightConfig.lightPosDragging);
        }
    }
    
    public static void resetHeadHeight() {
        headHeight = ScreenConfig.toPixels(49);
    }
    
    public static void setHeadHeight(int height) {
        headHeight =  ScreenConfig.toPixels(height);
    }
    
    public void update() {
        // Many icon nodes call update each frame, and the frame check lets only the first call
        // move the values; a frame count of 0 is skipped because lastFrame starts at 0.
        if (lastFrame != FrameClock.getFrameCount()) {
            lastFrame = FrameClock.getFrameCount();

            Color cTarget = baseColor;
            Vector2 pTarget = cameraPosition;

            // Swiping takes precedence over dragging; both aim the position at cameraTarget and
            // differ only in color.
            if (TouchState.isSwiping()) {
                cTarget = alertColor;
                pTarget = cameraTarget;
            } else {
                if (TouchState.isSwipeActive() && TouchState.isDragging()) {
                    cTarget = activeColor;
                    pTarget = cameraTarget;
                }
            }

            // Ease the light color and direction a tenth of the way toward the target each frame.
            lightColor.r += (cTarget.r - lightColor.r) * 0.1f;
            lightColor.g += (cTarget.g - lightColor.g) * 0.1f;
            lightColor.b += (cTarget.b - lightColor.b) * 0.1f;

            // Each axis closes 10% of the gap per frame: going from 0 toward 100 it reads 10, 19,
            // 27.1, and the gap drops below 10 after 22 frames (0.9^22 ≈ 0.098); alpha is never
            // eased.
            cameraOffset.x += (pTarget.x - cameraOffset.x) * 0.1f;
            cameraOffset.y += (pTarget.y - cameraOffset.y) * 0.1f;
            cameraOffset.z += (pTarget.z - cameraOffset.z) * 0.1f;
        }
    }
    
    public ThemeIconNode createIconNode(int iconId) {
        RenderState node = null;
        // Ids 0, 1 and 2 pick the icon, reflection and shadow model; any other id wraps null.
        if (iconId == 0) {
            node = icon.getModelLoader().getIconNode();
        } else if (iconId == 1) {
            node = icon.getModelLoader().getReflectionNode();
        } else if (iconId == 2) {
            node = icon.getModelLoader().getShadowNode();
            // The tilt is written on the model itself, so it stays after this call.
            node.rotation().x = -20;
        }
        
        return new ThemeIconNode(this, node);
    }
}
