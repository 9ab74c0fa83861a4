/*
 * A GLView that both loops a demo of the gesture and records a real finger stroke. startGesture
 * runs a ValueAnimator whose updates move dot along an up-and-down path and redraw the view, and
 * stopGesture drops that animator. onTouchEvent builds the drawn path from touch points, and
 * onDraw paints the path plus the dot while the demo runs. Touches are handled whenever the view
 * is active, in guide mode or not.
 */
package com.telbenex.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.GestureCallback;

/**
 * Where the hide-app gesture is drawn: a stroke up and back down. In guide mode, while started,
 * a dot shows the stroke again and again; while active, a finger's stroke is drawn and, once it
 * lifts, the callback hears of it.
 */
public class HideappGuideGestureView extends GLView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path drawn = new Path();
    private final float[] dot = new float[2];
    private boolean guideMode;
    private boolean active = true;
    private GestureCallback callback;
    private ValueAnimator demo;

    public HideappGuideGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        // The stroke is 6 dp on any screen, and the dot's radius is twice this width.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setGuideMode(boolean guideMode) {
        this.guideMode = guideMode;
    }

    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    public void setGestureActive(boolean active) {
        this.active = active;
    }

    /** In guide mode, the dot starts showing the stroke. */
    public void startGesture() {
        // Returning when a demo already runs keeps a single animator driving dot.
        if (!guideMode || demo != null) {
            return;
        }
        demo = ValueAnimator.ofFloat(0f, 1f);
        demo.setDuration(1500);
        demo.setRepeatCount(ValueAnimator.INFINITE);
        demo.addUpdateListener(animation -> {
            // The path is rebuilt on every update, so it follows the view's current size.
            Path stroke = new Path();
            stroke.moveTo(getWidth() / 2f, getHeight() * 0.7f);
            stroke.lineTo(getWidth() / 2f, getHeight() * 0.3f);
            stroke.lineTo(getWidth() / 2f, getHeight() * 0.7f);
            PathMeasure measure = new PathMeasure(stroke, false);
            // Example: a height of 1000 gives a path from 700 up to 300 and back, 800 long. At
            // 0.25 the dot is 200 along, at y 500; at 0.5 it is at the top, y 300.
            measure.getPosTan(measure.getLength() * (Float) animation.getAnimatedValue(), dot, null);
            invalidate();
        });
        demo.start();
    }

    public void stopGesture() {
        if (demo != null) {
            demo.cancel();
            demo = null;
        }
        // Redraws so the dot, which is drawn only while demo is set, disappears.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active) {
            // Returning false leaves the touch unconsumed, so no further events of that gesture
            // come here.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawn.reset();
                drawn.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                drawn.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Any lift clears the stroke and tells the callback, whatever shape was drawn.
                drawn.reset();
                if (callback != null) {
                    callback.onGestureDone();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(drawn, paint);
        if (demo != null) {
            // The paint is in STROKE style, so the dot appears as a ring.
            canvas.drawCircle(dot[0], dot[1], paint.getStrokeWidth() * 2, paint);
        }
    }
}
