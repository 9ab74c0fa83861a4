/*
 * Switches between two stacked views during a scroll gesture. showFrontView starts a switch,
 * onScroll slides one view and swaps visibility once the distance is far enough, and reset ends it
 * with both views shown in place.
 */
package com.telbenex.launcher.customitem;

import com.cmcm.gl.view.GLView;

public class ViewSwitchAnimator {

    private boolean animating = false;
    private GLView frontView;
    private GLView backView;
    
    /**
     * Zero by default, so any nonzero scroll counts as past it.
     */
    private float threshold = 0;
    
    public ViewSwitchAnimator(GLView frontView, GLView backView) {
        this.frontView = frontView;
        this.backView = backView;
    }
    
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
    
    public void showFrontView(boolean show) {
        animating = true;
        frontView.setVisibility(show ? GLView.VISIBLE : GLView.INVISIBLE);
        backView.setVisibility(show ? GLView.INVISIBLE : GLView.VISIBLE);
    }
    
    // Shifts one view by half the distance and swaps visibility once the distance reaches twice the threshold
    public void onScroll(float distance) {
        // Scrolls before showFrontView or after reset are ignored.
        if (animating) {
        	// Example with threshold 50: a distance of 60 moves the back view to -30 and keeps it
        	// shown, while 100 shows the front view instead. Negative distances mirror this on the
        	// front view, and zero changes nothing.
        	if (distance > 0) {
                backView.setTranslationX(-distance/2);	            
	            if (distance >= threshold * 2) {
	                frontView.setVisibility(GLView.VISIBLE);
	                backView.setVisibility(GLView.INVISIBLE);
	            } else {
	                frontView.setVisibility(GLView.INVISIBLE);
	                backView.setVisibility(GLView.VISIBLE);
	            }
        	} else if (distance < 0){
        		frontView.setTranslationX(-distance/2);
        		if (-distance >= threshold*2) {
                    frontView.setVisibility(GLView.INVISIBLE);
                    backView.setVisibility(GLView.VISIBLE);
                } else {
                    frontView.setVisibility(GLView.VISIBLE);
                    backView.setVisibility(GLView.INVISIBLE);
                }
        	}
        }
    }

    public void reset() {
        animating = false;
        
        frontView.setVisibility(GLView.VISIBLE);
        backView.setVisibility(GLView.VISIBLE);
        
        frontView.setTranslationX(0);
        backView.setTranslationX(0);
    }
}
