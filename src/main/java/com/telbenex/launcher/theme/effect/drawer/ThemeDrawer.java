/*
 * Draws a theme's 3D icon model for a view. On the first draw it looks up the current theme's icon
 * config, and if that config has a model of this drawer's kind it creates a render node, which is
 * kept from then on. Each draw textures the node with the icon, if one is set. It marks the node
 * selected while the view is pressed and draws it centred on the view.
 */
package com.telbenex.launcher.theme.effect.drawer;

import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.texture.TextureSource;
import com.cmcm.gl.view.GLES20RecordingCanvas;
import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.theme.ThemeConfig;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.theme.render.ThemeConfigHolder;
import com.telbenex.launcher.theme.render.ThemeIconNode;
import com.telbenex.launcher.theme.render.ThemeIconRenderer;

/**
 * Draws one of the current theme's 3D models under an icon, textured with the icon: kind 0 the
 * app model, 1 the folder model, 2 the all-apps model (ThemeRenderConfig.createIconNode's ids).
 * A suppressed icon never lifts; others lift while pressed.
 */
public class ThemeDrawer {

    private final int kind;
    private final boolean suppressed;
    private TextureSource icon;
    private ThemeIconNode node;

    public ThemeDrawer(int kind) {
        this(kind, false);
    }

    public ThemeDrawer(int kind, boolean suppressed) {
        this.kind = kind;
        this.suppressed = suppressed;
    }

    public void setIcon(TextureSource icon) {
        this.icon = icon;
    }

    /**
     * Does nothing while the theme has no model of this kind.
     */
    public void draw(GLView view, GLES20RecordingCanvas canvas) {
        // The lookup runs only until a node exists; after that the same node is drawn without
        // asking the theme again.
        if (node == null) {
            ThemeConfigHolder holder = ThemeManager2.getInstance().getConfigHolder();
            ThemeConfig config = holder == null ? null : holder.getIcon();
            if (config == null || model(config.getModelLoader()) == null) {
                return;
            }
            node = config.getShaderLoader().createIconNode(kind);
        }
        if (icon != null) {
            // The texture is loaded only when a draw first needs it.
            if (!icon.isLoaded()) {
                icon.load();
            }
            node.texture(icon.getTexture());
        }
        node.setSelected(!suppressed && view.isPressed());
        canvas.save();
        // Moves the origin to the view's centre, e.g. (60, 60) for a 120 by 120 view; save and
        // restore keep that shift from reaching later drawing on the canvas.
        canvas.translate(view.getWidth() / 2f, view.getHeight() / 2f);
        node.dispatchDraw();
        canvas.restore();
    }

    /**
     * A kind other than 0, 1 or 2 gives null, so draw returns early every time and nothing is
     * drawn.
     */
    private RenderState model(ThemeIconRenderer loader) {
        if (kind == 0) {
            return loader.getIconNode();
        } else if (kind == 1) {
            return loader.getReflectionNode();
        }
        return kind == 2 ? loader.getShadowNode() : null;
    }
}
