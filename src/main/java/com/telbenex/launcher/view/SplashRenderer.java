/*
 * Draws the splash loading sequence in two stages. In stage 1 a percent label and a bar grow to 90
 * percent over a getProgress duration of 9.5; once full, a spinner appears and the label and bar
 * slide by a wait offset. When the view reports launcherReady, stage 2 restarts the progress clock
 * and completes the label and bar from where stage 1 stopped. It also fades a logo in and then
 * out, posting SplashEnd events with the fade progress, then reports launch timing and calls
 * finishSplash. Timing flags live on the shared view, and each helper reconfigures mainPaint
 * before drawing.
 */
package com.telbenex.launcher.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.business.sdk.utils.ThreadUtils;

class SplashRenderer {
    final SplashSurfaceView view;
    private float spinAngle;
    
    /**
     * barWidth and lastPercent keep where stage 1 stopped, so stage 2 continues from there instead
     * of jumping.
     */
    private float barWidth;
    private float lastPercent;
    
    /**
     * A fadeStart of 0 means the logo fade-out clock has not started yet.
     */
    private long fadeStart;
    private boolean fadingOut;
    /**
     * Stage is 1 while waiting for the launcher and 2 once it is ready; nothing here sets it back
     * to 1.
     */
    private int stage;
    
    SplashRenderer(final SplashSurfaceView view) {
        this.view = view;
        
        spinAngle = 0.0f;
        barWidth = 0.0f;
        lastPercent = 0.0f;
        fadeStart = 0L;
        fadingOut = false;
        stage = 1;
    }

    public void draw(Canvas canvas) {            
        float fadeProgress = 0.0f;
        float barProgress = 0.0f;
        float offset = 0.0f;
        
        // Clearing progressStartTime makes the block below restart the clock, so stage 2 progress
        // begins at 0.
        if(view.launcherReady && stage==1) {
            stage = 2;
            view.progressStartTime = 0L;
        }
        
        if(view.progressStartTime<=0) { 
            view.progressStartTime = System.nanoTime();
        }
       
        if(stage==1) {          
            // draw progress
            barProgress = view.getProgress(view.progressStartTime, 0.0f, 9.5f);
            
            // save the finish time
            if(barProgress>=1.0f) {
                view.progressBarFull = true;
                if(view.waitStartTime<=0) {
                    view.waitStartTime = System.nanoTime();
                }
            }
        } else {
            // In stage 2 both the remaining bar fill and the logo fade-in use duration 1 from the
            // same restarted clock.
            barProgress = view.getProgress(view.progressStartTime, 0.0f, 1.0f);
          
            if(view.finishStartTime==0L) {
                view.finishStartTime = System.nanoTime();
            }
            
            // draw logo with fade-out animation
            if(fadingOut) {
                // The clock starts on the first fade frame, so the 1.3 fade is timed from when
                // fadingOut was set.
                if(fadeStart==0) {
                    fadeStart = System.nanoTime();
                }
               
                fadeProgress = view.getProgress(fadeStart, 0.0f, 1.3f);
                
                // fade out ends, dismiss splash
                if(fadeProgress==1.0f) {
                    // report
                    reportLaunchTime();
                    // Returning skips the logo, and because fadingOut is true the bar and label
                    // are skipped too.
                    return;
                } else {
                    final float eventProgress = fadeProgress;
                    // Each fade frame posts a Runnable carrying that frame's progress; the
                    // listener is checked for null when the Runnable runs, not when it is posted.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if(view.splashListener!=null) {
                                view.splashListener.onSplashEvent(eventProgress, SplashEvent.SplashEnd);
                            }
                        }
                    });
                }         
            }
            
            drawLogo(canvas, fadeProgress);
        }
        
        // not fade out yet, draw progressbar
        if(!fadingOut) {
            // Once stage 1 has filled the bar, the label and bar move down by spinnerOffset scaled
            // by the wait progress, and the spinner is drawn.
            if(view.progressBarFull) {
                float waitProgress = view.getProgress(view.waitStartTime, 0.0f, 0.5f);
                offset = waitProgress*view.spinnerOffset;
                drawSpinner(canvas, barProgress);
            }

            drawPercentText(canvas, barProgress, offset);
            drawProgressBar(canvas, barProgress, offset);
        }
    }

    private void drawLogo(Canvas canvas, float fadeProgress) {
        // draw logo
        view.mainPaint.setColor(Color.BLACK);
        view.mainPaint.setStyle(Style.STROKE);
        float progress = 0.0f;
        
        // change logo's alpha
        if(fadingOut) {
            // During fade-out alpha drops with fadeProgress: 0.4 gives 255 - 102 = 153.
            view.mainPaint.setAlpha(255 - (int)(255*fadeProgress));
        } else {
            progress = view.getProgress(view.progressStartTime, 0.0f, 1.0f);
            view.mainPaint.setAlpha((int)(255*progress));
        }
        
        if(view.logoBitmap!=null) {
            Rect bitmapSize = 
                    new Rect(0, 0, view.logoBitmap.getWidth(), view.logoBitmap.getHeight());
            Rect canvasSize = 
                    new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawRect(0, 0, canvas.getWidth(), 
                    canvas.getHeight(), view.mainPaint);
            canvas.drawBitmap(view.logoBitmap, bitmapSize, canvasSize, view.mainPaint);
        }
        
        // fade-in ends, fade-out begins
        if(!fadingOut && progress>=1.0f) {
            // fadingOut flips when the fade-in clock reaches 1, and logoShown is set on the view
            // at the same moment.
            fadingOut = true;
            view.logoShown = true;
        }
    }

    private void drawPercentText(Canvas canvas, float progress, float offset) {
        // draw text
        view.mainPaint.setAlpha(255);
        view.mainPaint.setTextSize(15.0f*view.density);
        view.mainPaint.setStyle(Paint.Style.FILL);
        view.mainPaint.setFakeBoldText(false);
        view.mainPaint.setColor(Color.WHITE);
        
        int percent = 0;
        // Stage 1 maps progress to 0–90 and records it, and stage 2 runs from that value to 100:
        // with 63 recorded, progress 0.5 gives 81.
        if(stage==1) {
            percent = (int) (90.0f*progress);
            lastPercent = percent;
        } else {
            percent = (int) 
                    (lastPercent+(100.0f-lastPercent)*progress);
        }
        
        // draw percent text
        float ybase = canvas.getHeight()/2-(view.percentTextOffset*view.density);
        int yoffset = (int) (ybase+(4.0f*view.density)+offset); 
        
        canvas.drawText(String.format(view.percentFormat, String.valueOf(percent)), 
                (canvas.getWidth()-view.percentTextWidth)/2,
                yoffset, view.mainPaint);        
    }
    
    /**
     * Each call turns the spinner 10 degrees; a value past 360 resets to 0, so 360 is returned
     * once before the wrap.
     */
    private float nextSpinAngle() {
        spinAngle += 10.0f;
        if (spinAngle > 360.0f) {
            spinAngle = 0.0f;
        }
        return spinAngle;
    }
    
    private void drawSpinner(Canvas canvas, float progress) {      
        // draw spinner
        Matrix matrix = null;
        if(view.spinnerBitmap!=null) {
            matrix = new Matrix();
            int xpivot = view.spinnerBitmap.getWidth()/2;
            int ypivot = view.spinnerBitmap.getHeight()/2;
            float xfinal = canvas.getWidth()/2;
            // The spinner is centered horizontally, with its center half its height above the
            // canvas center. The matrix moves the pivot to the origin, rotates, then translates it
            // there.
            float yfinal = canvas.getHeight()/2-ypivot;
            // Spinner alpha follows the bar progress passed in.
            view.mainPaint.setAlpha((int)(255*progress));
            matrix.postTranslate(-xpivot, -ypivot);
            matrix.postRotate(nextSpinAngle());
            matrix.postTranslate(xfinal, yfinal);
            canvas.drawBitmap(view.spinnerBitmap, matrix, view.mainPaint);
        }
    }
    
    private void drawProgressBar(Canvas canvas, 
            float progress, float offset) {     
        // draw progress rect
        view.mainPaint.setStyle(Style.FILL);
        view.mainPaint.setColor(Color.WHITE);
        view.mainPaint.setAntiAlias(true);
        // Bar alpha fades in from progressBarStartTime over duration 1, independently of how far
        // the bar is filled.
        float alpha = view.getProgress(view.progressBarStartTime, 0.0f, 1.0f);
        view.mainPaint.setAlpha((int)(alpha*255));
        float width = 0.0f;
        // Stage 1 fills up to 90 percent of progressBarWidth and saves the width, and stage 2
        // fills the rest: width 300 with 270 saved gives 285 at progress 0.5.
        if(stage==1) {
            width = view.progressBarWidth*0.9f*progress; 
            barWidth = width;
        } else {
            width = barWidth
                    + (view.progressBarWidth-barWidth)*progress;
        }
        int left = (int) ((canvas.getWidth()-view.progressBarWidth)/2);
        // The bar top is one bar height below the center, plus 4 dp and the same wait offset as
        // the text, so both slide together.
        float ybase = canvas.getHeight()/2+view.progressBarHeight;
        int yoffset = (int) (ybase+(4.0f*view.density)+offset); 
        canvas.drawRoundRect(new RectF(left, 
                yoffset, left+width, yoffset+view.progressBarHeight), 
                15, 15, view.mainPaint);
        
        // draw border rect
        view.mainPaint.setStyle(Style.STROKE);
        // The outline is drawn at full bar width with the same alpha, framing the fill.
        canvas.drawRoundRect(new RectF(left, 
                yoffset, left+view.progressBarWidth, yoffset+view.progressBarHeight), 
                15, 15, view.mainPaint);
    }
    
    private void reportLaunchTime() {
        // Reports the cold start with the view's launchTime as in-time and the current wall-clock
        // time as out-time; value is "0" when isDefaultLauncher is true, otherwise "1".
        UserBehaviorReporter.report(
                false, 
                "launcher_cold_start_waiting",
                "intime",
                String.valueOf(view.launchTime), 
                "outtime", 
                String.valueOf(System.currentTimeMillis()),
                "value", 
                view.isDefaultLauncher ? "0" : "1",
                "pkgname", 
                "DefaultLike",
                "way",
                String.valueOf(2)
                );
        // The splash is dismissed through the view after the report call.
        view.finishSplash();
    }
}
