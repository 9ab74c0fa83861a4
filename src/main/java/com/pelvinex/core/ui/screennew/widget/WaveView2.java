package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.resources.AttrResIds;

/**
 * 波纹控件
 */
class WaveView2 extends View {

    /**
     * Both paths are reset and rebuilt every frame rather than reallocated.
     */
    private Path frontPath, backPath;
    private Paint frontPaint, backPaint;

    // Front wave phase at startup
    private float frontPhase = 0.8f;
    // Back wave phase at startup
    private float backPhase;
    // The view is visible now.
    private boolean visible = false;
    // The caller has stopped the wave with stopWave.
    private boolean stopped = false;
    // The animation speed this frame
    private float phaseSpeed;
    // Bounds of the display
    private int left;
    private int right;
    private int bottom;
    // Endpoint, (last point + step).
    private float endX;
    // Width as scaled by width factor
    private float scaledWidth;
    // 频率
    private double angularFrequency;
    // Amplitude of the wave
    private int amplitude;
    // Scaling of the display width
    private float amplitudeFactor;
    // 每处理一段的宽度
    private final float stepX = 20;
    private final double TWO_PI = Math.PI * 2;
    private int frontColor;
    private int backColor;

    // Constants for the wave
    private final int heightLarge = 16;
    private final int heightMedium = 12;
    private final int heightSmall = 5;

    private final float amplitudeLarge = 1.5f;
    private final float amplitudeMedium = 1.0f;
    private final float amplitudeSmall = 0.5f;

    private final float speedLarge = 0.13f;
    private final float speedMedium = 0.09f;
    private final float speedSmall = 0.05f;

    public final int lowLevelHeight = 50;
    public final int highLevelHeight = 60;

    public WaveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initialize the paths
        frontPath = new Path();
        backPath = new Path();

        // Initialize the paints
        frontPaint = new Paint();
        backPaint = new Paint();

        visible = false;
    }

    public WaveView2(Context context, AttributeSet attrs) {
        this(context, attrs, AttrResIds.waveViewStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The back wave is drawn first so the front wave covers it where they overlap.
        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);

        // Each frame draws the paths built by the previous frame, then rebuilds them and schedules
        // the next frame in 16 ms (about 60 per second). The loop runs only while visible is true.
        if (visible) {
            buildPaths();
            postInvalidateDelayed(16);
        }
    }

    public void setFrontColor(int color) {
        frontColor = color;
    }

    public void setBackColor(int color) {
        backColor = color;
    }

    public Paint getFrontPaint() {
        return frontPaint;
    }

    public Paint getBackPaint() {
        return backPaint;
    }

    /**
     * Each argument takes 1 for large, 2 for medium or 3 for small; any other value gives 0. The
     * view height is twice the amplitude, e.g. height 1 gives amplitude 16 and a 32 px tall view.
     * backPhase starts at amplitude * 0.4, e.g. 6.4 for amplitude 16.
     */
    public void configure(int amplitude, int height, int speed) {
        amplitudeFactor = amplitudeFor(amplitude);
        this.amplitude = heightFor(height);
        phaseSpeed = speedFor(speed);
        backPhase = this.amplitude * 0.4f;
        // Set the height
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.amplitude * 2));
    }

    /**
     * The color setters only store values; call this afterwards to apply them. New Paint objects
     * replace the old ones, so a Paint taken earlier from getFrontPaint or getBackPaint no longer
     * affects drawing.
     */
    public void applyPaints() {
        // Initialize the paints
        frontPaint = new Paint();
        frontPaint.setColor(frontColor);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setAntiAlias(true);

        backPaint = new Paint();
        backPaint.setColor(backColor);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);
    }

    private float amplitudeFor(int amplitude) {
        switch (amplitude) {
            case 1:
                return amplitudeLarge;
            case 2:
                return amplitudeMedium;
            case 3:
                return amplitudeSmall;
            default:
                return 0;
        }
    }

    private int heightFor(int height) {
        switch (height) {
            case 1:
                return heightLarge;
            case 2:
                return heightMedium;
            case 3:
                return heightSmall;
            default:
                return 0;
        }
    }

    private float speedFor(int speed) {
        switch (speed) {
            case 1:
                return speedLarge;
            case 2:
                return speedMedium;
            case 3:
                return speedSmall;
            default:
                return 0;
        }
    }

    private void buildPaths() {
        // Reset and re-use the paths.
        // We do not allocate here, hence no GCs
        frontPath.reset();
        backPath.reset();

        // Advance the current wave
        advancePhase();

        // Rewind the front path to the start
        frontPath.moveTo(this.left, this.bottom);

        // 计算一个周期内各点
        for (float x = 0; x <= endX; x += stepX) {
            // y runs from 0 to 2 * amplitude, which matches the view height set in configure.
            float y = (float) (amplitude * Math.sin(angularFrequency * x + frontPhase) + amplitude);
            frontPath.lineTo(x, y);
        }

        // Each path starts and ends at bottom, so the fill closes below the wave.
        frontPath.lineTo(right, bottom);

        // Rewind the back path to the start
        backPath.moveTo(this.left, bottom);

        // Render the back wave
        for (float x = 0; x <= endX; x += stepX) {
            float y = (float) (amplitude * Math.sin(angularFrequency * x + backPhase) + amplitude);
            backPath.lineTo(x, y);
        }

        backPath.lineTo(right, bottom);
    }

    // Handle when the view is or isn't visible

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Both VISIBLE and INVISIBLE count as visible; only GONE stops the frame loop. Setting the
        // flag here does not by itself trigger a redraw.
        final boolean isVisible = (View.GONE != visibility);
        visible = isVisible && !stopped;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Bounds are computed on the first focus gain that finds a nonzero width. Until then
        // scaledWidth stays 0 and later focus gains try again.
        if (hasWindowFocus && 0 == scaledWidth) {
            // Initialize the bounds once the view has a size
            initBounds();
        }
    }

    // View bounds
    private void initBounds() {
        if (0 != this.getWidth()) {
            // 峰数解析度
            scaledWidth = this.getWidth() * amplitudeFactor;
            // getLeft, getRight and getBottom are in the parent's coordinates.
            left = this.getLeft();
            right = this.getRight();
            bottom = this.getBottom() + 2;
            endX = right + stepX;

            angularFrequency = TWO_PI / scaledWidth;
        }
    }

    /**
     * 停止波纹
     */
    public void stopWave() {
        // The frame loop ends after the current frame, and the last paths stay drawn.
        stopped = true;
        visible = false;
    }

    public void startWave() {
        // onDraw reschedules itself only while visible is true, so this invalidate restarts the
        // loop. postInvalidate may be called from any thread.
        stopped = false;
        visible = true;
        postInvalidate();
    }

    // Advance both wave phases
    private void advancePhase() {
        // Only an infinite phase is greater than Float.MAX_VALUE, so the reset happens only after
        // overflow to infinity.
        if (backPhase > Float.MAX_VALUE) {
            backPhase = 0;
        } else {
            backPhase += phaseSpeed;
        }

        if (frontPhase > Float.MAX_VALUE) {
            frontPhase = 0;
        } else {
            frontPhase += phaseSpeed;
        }
    }
}
