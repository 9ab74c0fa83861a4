/*
 * Moves a bitmap plane through a one-second tween and then hands it to the settle animation. On
 * each update the plane follows a sine curve in y and a cosine curve in z, and past the halfway
 * point the subject is moved to index 0 of its parent's children, once. When the tween ends, the
 * plane's bitmap is uploaded into its texture under the bitmap lock. The plane is resized to the
 * texture and the bitmap is recycled. Both objects then go to ClockSettleAnimation.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

class ClockIntroAnimation extends TweenTarget {

    final BitmapPlane target;
    
    /**
     * Set after the first reorder so later updates past t = 0.5 do not remove and re-add the
     * subject every frame.
     */
    boolean reordered = false;
    
    private RenderState subject;
    
    public ClockIntroAnimation(BitmapPlane target, RenderState subject) {
        this.target = target;
        this.subject = subject;
        
        // Any tween already running on the plane is stopped first, so two tweens never write its
        // position at once.
        TweenRunner.stop(target);
        TweenRunner.start(target, 1000, this);
    }
     
    @Override
    public void onComplete() {
        synchronized (target.bitmapLock) {
            // A bitmap that is already recycled is not uploaded again, but the settle animation
            // below still starts in either case.
            if (!target.bitmap.isRecycled()) {
                EngineHost.getTextureManager().release(target.bitmapTexture);
                EngineHost.getTextureManager().upload(target.bitmapTexture, target.bitmap);
                target.setSize(target.bitmapTexture.getWidth(), target.bitmapTexture.getHeight());
                target.texture(target.bitmapTexture);
                target.bitmap.recycle();
            }
            new ClockSettleAnimation(target, subject);
        }
    }

    @Override
    public void onUpdate(float t) {
        // bring the subject to the back once the animation is half way
        if(t > 0.5 && !reordered) {
            ObjectContainer p = subject.parent();
            if(p != null) {
                p.removeChild(subject);
                p.addChildAt(subject, 0);
            }
            reordered = true;
        }
        
        // Worked values: at t = 1/3, y = sin(π/2) = 1, giving 335 px before conversion. At t = 1,
        // y = sin(1.5π) = −1, giving 15 px. z goes from 80 at t = 0 to −80 at t = 1.
        float y = (float) Math.sin(Math.PI * t * 1.5f);
        float z = (float) Math.cos(Math.PI * t);
        
        target.position().z = ScreenConfig.toWorld(z * 80f);
        target.position().y = ScreenConfig.toPixels(175f + (y * 160f));
        
        target.invalidate();
    }
    
}
