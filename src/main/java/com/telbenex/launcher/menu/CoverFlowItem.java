/*
 * A 275×367 textured rectangle for one cover, built as an eight-vertex mesh that adds a strip
 * below the cover, with a CoverFlowReflection attached. Per-vertex colors do the shading. Vertices
 * 0–3 tint the lower strip, and fadeColors scales them during animateIn and resetItem.
 * setScrollOffset darkens one side edge according to the offset and passes the offset on to the
 * reflection.
 */
package com.telbenex.launcher.menu;

import com.cmcm.gl.engine.c3dengine.easing.TweenListener;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.types.Color4;

public class CoverFlowItem extends ShaderRectangle {
    
    private CoverDrawable cover;
    
    private CoverFlowReflection reflection = new CoverFlowReflection(this);
    
    public CoverFlowItem(){
        super(275, 367, 1, 3, new Color4(255,255,255,255), false, true, true);
        buildMesh(275, 367);
    }
    
    public void setCover(CoverDrawable cover){
        this.cover = cover;
    }
    
    public CoverDrawable getCover(){
        return this.cover;
    }
    
    
    /**
     * Points 0 and 1 sit height/7 below the bottom edge (about 52.4 units for 367), points 2–5 lie
     * on the bottom edge and points 6–7 on the top. The strip's v runs from 1 at the edge to 6/7
     * below it, so it mirrors the bottom seventh of the image.
     */
    private void buildMesh(float width, float height){
        final float hw = width / 2;
        final float hh = height / 2;
        
        // remember, (0,0) is the center!
        

        
        points().setPoint(0, hw, -hh - height / 7, 0f);
        points().setPoint(1, -hw, -hh - height / 7, 0f);
        points().setPoint(2, hw, -hh, 0f);
        points().setPoint(3, -hw, -hh, 0f);
        points().setPoint(4, hw, -hh, 0f);
        points().setPoint(5, -hw, -hh, 0f);
        points().setPoint(6, hw, hh, 0f);
        points().setPoint(7, -hw, hh, 0f);
        
        uvs().setUv(0, 1f, 6f / 7);
        uvs().setUv(1, 0f, 6f / 7);
        uvs().setUv(2, 1f, 1f);
        uvs().setUv(3, 0f, 1f);
        uvs().setUv(4, 1f, 1f);
        uvs().setUv(5, 0f, 1f);
        uvs().setUv(6, 1f, 0f);
        uvs().setUv(7, 0f, 0f);
        
        // The lower strip fades from translucent grey (alpha 0.6) at the cover edge to fully
        // transparent at its bottom.
        colors().setColor(0, 0f, 0f, 0f, 0f);
        colors().setColor(1, 0f, 0f, 0f,0f);
        colors().setColor(2, 0.5f, 0.5f, 0.5f, 0.6f);
        colors().setColor(3, 0.5f, 0.5f, 0.5f, 0.6f);
        
    }
    
    
    /**
     * value 1 restores 0.5 grey at 0.6 alpha and value 0 makes the strip invisible; vertices 0 and
     * 1 stay transparent either way.
     */
    final void fadeColors(float value){
        colors().setColor(2, 0.5f * value, 0.5f * value, 0.5f * value, 0.6f * value);
        colors().setColor(3, 0.5f * value, 0.5f * value, 0.5f * value, 0.6f * value);
    }
    
    /**
     * Cancels any running tween on the reflection before starting a 500 ms one, and each progress
     * value is passed to fadeColors.
     */
    final void animateIn(){
        
        TweenListener listener = new TweenListener(){
            @Override
            public void onUpdate(float progress) {
                fadeColors(progress);
            }
        };
        TweenRunner.cancel(reflection);
        
        TweenRunner.start(reflection, 500, listener);
        
    }
    
    
    /**
     * Detaches the reflection and cancels its tween only when the item has children. It always
     * drops the reflection's texture handle and restores full strip colors, ready for rebinding.
     */
    public void resetItem(){
        if(children().size()>0){
            reflection.removeFromParent();
            TweenRunner.cancel(reflection);
        }
        reflection.clearTexture();
        fadeColors(1f);
    }
    
    /**
     * Example: offset -0.25 gives alpha 0.75 on vertices 5 and 7 (the -hw side) while 4 and 6 stay
     * white. Offset 0.25 darkens 4 and 6 instead. Any |offset| above 1 gives 0, a black edge.
     */
    public void setScrollOffset(float offset){
        float alphaValue = 1 - Math.abs(offset);
        if (Math.abs(offset) > 1)
            alphaValue = 0;
        
        if (offset < 0) {
            colors().setColor(5, alphaValue, alphaValue, alphaValue, 1f);
            colors().setColor(7, alphaValue, alphaValue, alphaValue, 1f);
            colors().setColor(4, 1f, 1f, 1f, 1f);
            colors().setColor(6, 1f, 1f, 1f, 1f);
        } else {
            colors().setColor(5, 1f, 1f, 1f, 1f);
            colors().setColor(7, 1f, 1f, 1f, 1f);
            colors().setColor(4, alphaValue, alphaValue, alphaValue, 1f);
            colors().setColor(6, alphaValue, alphaValue, alphaValue, 1f);
        }
        
        reflection.setOffset(offset);
    }
    
    public void setReflectionTexture(TextureHandle texturehandler){
        reflection.setTexture(texturehandler);
    }
}
