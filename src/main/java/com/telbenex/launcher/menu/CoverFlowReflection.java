/*
 * A second rectangle that shows a TextureHandle over its owner item and eases in with a tween.
 * setOffset stores the owner's scroll offset and derives an edge alpha from it. updateColors uses
 * both values to tint the vertices on the offset's side. show makes it a child of the owner and
 * runs a 500 ms tween that drives updateColors.
 */
package com.telbenex.launcher.menu;

import com.cmcm.gl.engine.c3dengine.easing.Interpolators;
import com.cmcm.gl.engine.c3dengine.easing.TweenListener;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.types.Color4;

public class CoverFlowReflection extends ShaderRectangle {
    
    private float offset = 0.0f;
    
    final CoverFlowItem owner;
    
    TextureHandle texture;
    
    /**
     * Same rule as CoverFlowItem.setScrollOffset: 1 - |offset|, and 0 once |offset| exceeds 1.
     */
    private float alphaValue;
    
    public CoverFlowReflection(CoverFlowItem owner){
        super(275, 367, 1, 1, new Color4(255,255,255,255), false, true, true);
        alphaValue = 0.0f;
        this.owner = owner;
    }
    
    public void setOffset(float offset){
        this.offset = offset;
        alphaValue = 1 - Math.abs(offset);
        if (Math.abs(offset) > 1)
            alphaValue = 0.0f;
    }
    
    /**
     * Progress p becomes the multiplier 1 + 4(1 - p): p=0 gives 5, p=0.5 gives 3 and p=1 gives 1,
     * so the colors start boosted and settle at plain values. Negative offsets put the edge alpha
     * on vertices 1 and 3, others on 0 and 2.
     */
    public void updateColors(float alpha){
        alpha =  1 + 4 * (1 -  alpha);
         if (offset < 0){
            
             colors().setColor(1, alphaValue * alpha, alphaValue * alpha, alphaValue * alpha, 1f);
             colors().setColor(3, alphaValue * alpha, alphaValue * alpha, alphaValue * alpha, 1f);
             colors().setColor(0, 1 * alpha, 1* alpha, 1 * alpha, 1 * alpha);
             colors().setColor(2, 1 * alpha, 1 * alpha, 1 * alpha, 1 * alpha);
         } else {
             colors().setColor(1, 1 * alpha, 1 * alpha, 1 * alpha, 1 * alpha);
             colors().setColor(3, 1 * alpha, 1 * alpha, 1 * alpha, 1 * alpha);
             colors().setColor(0, alphaValue * alpha, alphaValue * alpha, alphaValue * alpha, 1f);
             colors().setColor(2, alphaValue * alpha, alphaValue * alpha, alphaValue * alpha, 1f);
         }
    }
    
    /**
     * Starts at alpha 0 and leaves any current parent before joining the owner, so it is never
     * added twice. It cancels a running tween before starting a new one aimed at alpha 255.
     */
    public void show(){
        alpha(0f);
        removeFromParent();
        owner.addChild(this);
        TweenListener listener = new TweenListener() {
            
            @Override
            public void onUpdate(float progress) {
                updateColors(progress);
            }
            
         
        };
        listener.setInterpolator(Interpolators.standard);
        listener.setTargetAlpha(255);
        TweenRunner.cancel(this);
        TweenRunner.start(this, 500, listener);
    }
    
    /**
     * Detaches from the previous handle before attaching to the new one, so a handle only links
     * reflections that currently use it.
     */
    public void setTexture(TextureHandle texture){
        if (this.texture != null)
            this.texture.detach(this);
        this.texture = texture;
        this.texture.attach(this);
        texture(texture);
    }
    
    /**
     * Only the handle link is dropped; the texture already passed to texture() is not reset here.
     */
    public void clearTexture(){
        if (this.texture != null){
            this.texture.detach(this);
            this.texture = null;
        }
    }
    
    
    
}
