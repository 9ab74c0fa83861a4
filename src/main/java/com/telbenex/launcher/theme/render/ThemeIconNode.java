/*
 * Scene node that draws one RenderState model at a height chosen by its selection state. Before
 * each draw it lets ThemeRenderConfig ease the lighting, hands its own texture to the model, and
 * afterwards puts the model's y back to what it was.
 */
package com.telbenex.launcher.theme.render;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.render.Renderer;

public class ThemeIconNode extends ObjectContainer {
    private RenderState node;

    private ThemeRenderConfig owner;

    private boolean selected = false;
    
    public ThemeIconNode(ThemeRenderConfig owner, RenderState node) {
        this.node = node;
        this.owner = owner;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    @Override
    public void prepare(Renderer renderer) {
        super.prepare(renderer);
        node.prepare(renderer);
    }

    @Override
    public void onDrawChildStart() {
        owner.update();
        
        node.texture(texture());
        
        float yPos = node.position().y;
        
        if (selected) {
            node.position().y = ThemeRenderConfig.headHeight;
        } else {
            node.position().y = ThemeRenderConfig.iconOffset;
        }
        
        node.dispatchDraw();
        // Restoring y keeps the temporary selected or resting offset from sticking to the model
        // between draws.
        node.position().y = yPos;
    }

}
