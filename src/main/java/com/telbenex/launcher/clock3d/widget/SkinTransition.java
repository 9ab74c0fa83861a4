/*
 * Swaps a rectangle's texture or UVs while it is scaled down. fadeOut waits startValue, then
 * tweens the node's scale to 0 over 100. On completion it applies whichever of the texture and UVs
 * were set, then calls fadeIn, which tweens the scale back to 1 over 500. withTexture and withUvs
 * must be called before the fade-out completes, because only then are the fields read.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.easing.Interpolators;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.vo.Uv;

public class SkinTransition {
    Texture texture;
    Uv[] uvs;
    ShaderRectangle node;
    /**
     * Used as the delay before the fade-out begins, so several transitions can be staggered.
     */
    private int startValue;
    public SkinTransition(ShaderRectangle rect, int startValue) {
        node = rect;
        
        this.startValue = startValue;
    }
    
    public SkinTransition withTexture(Texture texture) {
        this.texture = texture;
        return this;
    }
    
    public SkinTransition withUvs(Uv[] uvs) {
        this.uvs = uvs;
        return this;
    }
    
    public void fadeOut() {

        TweenTarget t = new TweenTarget() {

            @Override
            public void onComplete() {
                
                // Either field may be left null, and then that part of the node stays unchanged.
                if(texture != null) {
                    node.texture(texture);
                }
                
                if(uvs != null) {
                    ClockSkinUtils.applyUvs(node,  uvs);
                }
                
                fadeIn();
            }

            @Override
            public void onUpdate(float k) {
                ((RenderState) this.getTarget()).invalidate();
            }
        };
        t.setDelay(startValue);
        
        t.setScaleX(0);
        t.setScaleY(0);
        t.setScaleZ(0);

        // Stopping first keeps an earlier tween on the node from fighting this one. fadeIn does
        // the same.
        TweenRunner.stop(node);
        TweenRunner.start(node, 100, t);
    }
    
    public void fadeIn() {

        TweenTarget t = new TweenTarget() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onUpdate(float k) {
                node.invalidate();
            }
        };

        t.setInterpolator(Interpolators.DEFAULT);
        t.setDelay(0);
        t.setScaleX(1);
        t.setScaleY(1);
        t.setScaleZ(1);

        TweenRunner.stop(node);
        TweenRunner.start(node, 500, t);
    }
}
