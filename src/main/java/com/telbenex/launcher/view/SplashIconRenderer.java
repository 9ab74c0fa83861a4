/*
 * Draws the circular splash icon in the state last passed to setState, which stores the state,
 * progress and alpha that draw reads; draw does nothing until a state is set. In open it draws a
 * ring, a RingDrawer ring once progress is 1.0, and either text or the view's drawable, scaled by
 * the view's animators. In show a plain ring fades in with progress, and in close the ring shrinks
 * and its stroke thins. Geometry, density and mainPaint come from the owning view, and mainPaint
 * is reconfigured here.
 */
package com.telbenex.launcher.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

class SplashIconRenderer {
    SplashState state;
    final SplashSurfaceView view;
    Paint paint;
    private RingDrawer ringDrawer;
    private float progress;
    private float alpha;
    private float closeStart;
    private float closeEnd;

    SplashIconRenderer(SplashSurfaceView v) {
        view = v;
        // closeStart and closeEnd bound the part of the close progress that shrinks the circle.
        closeStart = 0.01f;
        closeEnd = 0.92f;
        progress = -1.0f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        ringDrawer = new RingDrawer();
    }

    public void draw(Canvas canvas) {
        if (state == null)
            return;
        switch (state) {
            case open:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * view.density);
                paint.setAlpha((int) (alpha * 255));

                canvas.save();

                float val = 0f;
                float scale = 1f;
                // While the icon animates, the value comes from the reverse animator when it
                // exists, otherwise from the forward one; val 1 gives full scale and val 0 gives
                // 0.85.
                if (view.iconAnimating) {
                    if (view.scaleAnimator != null) {
                        val = (Float) view.scaleAnimator.getAnimatedValue();
                    }
                    if (view.reverseScaleAnimator != null) {
                        val = (Float) view.reverseScaleAnimator.getAnimatedValue();
                    }
                    scale = 0.85f + 0.15f * val;
                    paint.setAlpha((int) (153 + 0.4f * val));
                }

                canvas.scale(scale, scale, view.centerX, view.centerY);

                // Until progress reaches 1.0 the icon also grows from 0.85 at progress 0 to full
                // size, on top of the animator scale, since both scale about the center.
                if (progress != 1.0f) {
                    canvas.scale(0.85f + 0.15f * progress, 0.85f + 0.15f
                            * progress, view.centerX, view.centerY);
                }

                canvas.drawCircle(view.centerX, view.centerY, view.iconRadius + 1.0f * view.density,
                        paint);

                // progress ring
                if (progress == 1.0f) {
                    // The ring fills the gap between the icon circle and outerRadius, and is drawn
                    // only when progress is exactly 1.0.
                    ringDrawer.draw(canvas, view.centerX, view.centerY, view.iconRadius + 1.0f * view.density,
                            view.outerRadius - (view.iconRadius + 1.0f * view.density), paint,
                            true,
                            view.density, 22, 2 * view.density);
                }
                // Without a drawable the view's iconText is drawn with mainPaint, which
                // SplashRenderer also reconfigures, so size, weight and alpha are set here on each
                // draw.
                if (view.iconDrawable == null) {
                    view.mainPaint.setTextSize(21 * view.density);
                    view.mainPaint.setFakeBoldText(true);
                    if (view.iconAnimating) {
                        view.mainPaint.setAlpha((int) (153 + 0.4f * val)); // alpha
                                                                           // changes
                    } else {
                        view.mainPaint.setAlpha((int) (alpha * 255));
                    }

                    // The baseline ends up near centerY plus the descent: with top -20 and bottom
                    // 5, height 25 halves to 12 by integer division, offY is 7, and the baseline
                    // sits 5 px below center.
                    FontMetrics fontMetrics = view.mainPaint.getFontMetrics();
                    int fontTotalHeight = (int) (fontMetrics.bottom - fontMetrics.top);
                    float offY = fontTotalHeight / 2
                            - fontMetrics.bottom;
                    canvas.drawText(view.iconText, view.centerX - view.iconTextWidth / 2, view.centerY + fontTotalHeight / 2 - offY, view.mainPaint);
                } else {
                    if (view.iconAnimating) {
                        view.iconDrawable.setAlpha((int) (153 + 0.4f * val));
                    } else {
                        view.iconDrawable.setAlpha((int) (alpha * 255));
                    }
                    view.iconDrawable.draw(canvas);
                }
                // Restoring undoes both scales so later drawing on the canvas is unaffected.
                canvas.restore();
                break;

            case show:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * view.density);
                // The ring fades in with progress: 0.5 gives alpha 127.
                int progressAlpha = (int) (progress * 255);
                paint.setAlpha(progressAlpha);
                canvas.drawCircle(view.centerX, view.centerY, view.iconRadius + 1.0f * view.density,
                        paint);
                break;

            case close:
                // fillProgress is 0 below closeStart and is capped at closeEnd. With iconRadius
                // 100 and progress 0.5 it is 0.49/0.99, about 0.495, so the radius is about 50.5.
                float fillProgress = (progress >= closeStart)
                        ? ((Math.min(progress, closeEnd) - closeStart) / (1 - closeStart))
                        : 0.0f;
                float closeRadius = view.iconRadius * (1 - fillProgress);

                paint.setStyle(Paint.Style.STROKE);
                // The stroke thins to zero as progress reaches 1. Half its width is added to the
                // radius so the stroke's inner edge lies on closeRadius.
                float strokeWidth = 2 * view.density * (1 - progress);
                paint.setStrokeWidth(strokeWidth);
                int alpha = (int) (this.alpha * 255);
                paint.setAlpha(alpha);
                canvas.drawCircle(view.centerX, view.centerY, closeRadius + strokeWidth / 2, paint);
                break;
        }
    }

    /**
     * Callers set the state here before draw; draw only reads these three values.
     */
    public void setState(float progress, SplashState state, float alpha) {
        this.state = state;
        this.progress = progress;
        this.alpha = alpha;
    }
}
