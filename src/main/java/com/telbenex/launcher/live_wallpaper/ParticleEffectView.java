/*
 * setPlaying sets both this view's flag and the container's pause state, then forces a redraw.
 * onDraw advances the container only while playing and draws each visible particle. It then asks
 * for the next animation frame, so the loop continues until playing is cleared. A paused view
 * still draws its particles where they stopped.
 */
package com.telbenex.launcher.live_wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cmcm.gl.engine.model.list.PointList;
import com.cmcm.gl.view.GLView;

/**
 * Shows a particle container: each frame while it plays, the container runs its frame (its
 * particles spawn, move and fade), and every particle's quad is drawn with the container's
 * texture, at its alpha. World units are pixels from the view's centre, y upwards.
 */
class ParticleEffectView extends GLView {
    private final ParticleContainer container;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private boolean playing;

    ParticleEffectView(Context context, ParticleContainer container) {
        super(context);
        this.container = container;
    }

    ParticleContainer getContainer() {
        return container;
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
        container.setPaused(!playing);
        invalidate();
    }

    boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (playing) {
            container.dispatchDraw();
        }
        // Nothing is drawn when the container has no texture or its bitmap has been recycled, as
        // destroy does.
        Bitmap bitmap = container.texture == null ? null : container.texture.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            PointList points = container.points();
            for (int i = 0; i < container.getCount(); i++) {
                Particle p = container.getParticle(i);
                if (p.alpha <= 0f) {
                    continue;
                }
                // Corners A, B and C give the quad's extent, and min and max keep the rect ordered
                // whatever the corners' order. World y runs up, so it is flipped: in a 1080 by
                // 1920 view, a corner at (100, 200) lands at (640, 760).
                rect.set(cx + Math.min(points.getX(p.indexB), points.getX(p.indexA)),
                        cy - Math.max(points.getY(p.indexC), points.getY(p.indexA)),
                        cx + Math.max(points.getX(p.indexB), points.getX(p.indexA)),
                        cy - Math.min(points.getY(p.indexC), points.getY(p.indexA)));
                if (rect.isEmpty()) {
                    continue;
                }
                // The particle's alpha is scaled by the tint's alpha factor and capped at 255; 200
                // times 0.5 gives 100.
                paint.setAlpha((int) Math.min(255f, p.alpha * p.tint.alphaF));
                canvas.drawBitmap(bitmap, null, rect, paint);
            }
        }
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
