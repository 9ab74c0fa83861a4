/*
 * Draws one dot of a particle field: each frame it moves its start height upward by the field's
 * fall distance times the field's progress. It skips itself when it lands above the top or below
 * the bottom of the screen, and otherwise paints a circle with the owner's shared Paint. Pulsing
 * dots also cycle their alpha down toward 0.4 and back, using a timer that restarts each time a
 * cycle completes.
 */
package com.telbenex.launcher.view;

import android.graphics.Canvas;

class Particle {
    final ParticleField owner;
    public int startX;
    public int startY;
    private float radius;
    private float alpha;
    
    private boolean pulsing;
    private float pulseProgress;
    private float pulseAlpha;
    private float pulseOffset;
    private long pulseStart;
    
    private float currentY;
    
    public Particle(ParticleField owner, int x, int y, 
            float alpha, float radius, boolean pulsing, float pulseOffset) {
        this.owner = owner;
        this.pulsing = false;
        this.pulseProgress = 0.0f;
        
        startX = x;
        startY = y;
        this.alpha = alpha;
        this.radius = radius;
        this.pulsing = pulsing;
        this.pulseOffset = pulseOffset;
    }
    
    public void draw(Canvas canvas, float fieldProgress) {
        // At progress 0 the dot sits at startY. With screenHeight 1000 the fall distance is 1500,
        // so at progress 0.5 a dot starting at 1200 is drawn at 450.
        float offset = 0.0f;
        currentY = startY;      
        
        if(fieldProgress!=0.0f) {
            offset = owner.fallDistance*fieldProgress;
            currentY = currentY-offset;
        }
        
        // if particle is out-of-screen, skip it
        if(currentY<0) {
            return;
        } else if(currentY>owner.screenHeight){
            return;
        }
        
        // otherwise draw
        owner.paint.setAlpha((int)(255*alpha));
        if(pulsing) {
            if(pulseStart==0L) {
                pulseStart = System.nanoTime();
            }
            // A pulseStart of 0 marks an idle cycle, so resetting it when progress reaches 1.0
            // makes the next frame start a new cycle.
            pulseProgress = owner.view.getProgress(pulseStart, 
                    pulseOffset, 0.3f);
            if(pulseProgress==1.0f) {
                pulseStart = 0L;
            }
            // Alpha falls linearly from the base alpha to 0.4 over the first half and climbs back
            // over the second; with base 0.8, progress 0.25 gives 0.6.
            if(pulseProgress>=0.0f&&pulseProgress<=0.5) {
                pulseAlpha = this.alpha 
                        - (this.alpha-0.4f)*2*pulseProgress;             
            } else {
                pulseAlpha = 0.4f 
                        + (this.alpha-0.4f)*2*(pulseProgress-0.5f);
            }
            owner.paint.setAlpha((int)(255*pulseAlpha));
        }
        
        // The radius is scaled by the view's density, and alpha was set just above because the
        // same Paint serves every particle.
        canvas.drawCircle(startX, currentY, radius*owner.view.density, owner.paint);
    }
}
