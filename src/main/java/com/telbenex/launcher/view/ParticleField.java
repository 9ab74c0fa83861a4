/*
 * Builds and animates forty white dots for the splash view. The constructor reads the display
 * size, places twenty dots on screen (the first eight pulsing) and twenty more within one screen
 * height below it, all sharing one Paint. Each draw takes a progress from the view's
 * particleStartTime and passes it through SplashInterpolator. It sets particlesFinished when the
 * result equals 1.0, then hands that progress to every dot so they rise together.
 */
package com.telbenex.launcher.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.google.android.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

class ParticleField {
    final SplashSurfaceView view; 
    public int screenHeight;
    
    private List particles;
    private SplashInterpolator interpolator;
    public float fallDistance;
    
    Paint paint;
    private float progress;
    
    public ParticleField(final SplashSurfaceView owner) {
        view = owner;
        particles = Lists.newArrayList();
        
        interpolator = new SplashInterpolator(this);
        
        paint = new Paint();   
        paint.setColor(Color.WHITE);
       
        // get screen info
        DisplayMetrics dm = owner.getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        // At full progress dots move up by 1.5 screen heights: a dot starting at 1.8 heights ends
        // at 0.3 and is still drawn, while any dot starting on screen ends above the top and is
        // skipped.
        fallDistance = screenHeight*1.5f;
        
        // initialize on-screen particles, alpha 0.3-0.8, size 0.5-1.15
        for(int i=0; i<20; i++) {
            Random random = new Random();
            int x = random.nextInt(screenWidth);
            int y = random.nextInt(screenHeight);
            // Each value is truncated to a fixed step: alpha takes tenths from 0.3 to 0.8, size
            // hundredths from 0.50 to 1.15, and the pulse offset hundredths from 0.03 to 1.19.
            float alpha = (int)(random.nextFloat()*6+3)/10f;
            float size = (int)(random.nextFloat()*66+50)/100f;
            float pulseoffset = (int)(random.nextFloat()*117+3)/100f;
            particles.add(new Particle(this, x, y, alpha, size, i<8, pulseoffset));
        }
        
        // add particles starting below the screen
        for(int i=0; i<20; i++) {
            Random random = new Random();
            int x = random.nextInt(screenWidth);
            // These start between one and two screen heights down, so they enter from the bottom
            // as the field rises.
            int y = screenHeight+random.nextInt(screenHeight);
            float alpha = (int)(random.nextFloat()*6+3)/10f;
            float size = (int)(random.nextFloat()*66+50)/100f;
            particles.add(new Particle(this, x, y, alpha, size, false, 0f));
        }
    }

    public void draw(Canvas canvas) {
        progress = 0.0f;
        // A zero start time means the animation has not begun, so the progress handed to the
        // interpolator stays 0.
        if(view.particleStartTime!=0L) {
            progress = view.getProgress(view.particleStartTime, 
                    0.0f, SplashSurfaceView.particleDuration);
        }
        
        progress = interpolator.getInterpolation(progress);
        
        // particles reached their end position
        if(progress==1.0f) {
            view.particlesFinished = true;
        }

        Iterator ite = particles.iterator();
        while(ite.hasNext()) {
            ((Particle)ite.next()).draw(canvas, progress);
        }
    }
    
}
