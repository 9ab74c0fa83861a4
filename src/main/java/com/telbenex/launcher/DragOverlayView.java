/*
 * Drag view that paints a live GLView instead of drawing its bitmap, clipped to the inherited clip
 * rectangle. When a cross-fade is under way, the inherited cross-fade bitmap is drawn over it with
 * growing opacity. Free layout is switched on when the view is built.
 */
package com.telbenex.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cmcm.gl.view.GLView;

public class DragOverlayView extends DragView {

    private GLView overlayView;

    public DragOverlayView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY, int left, int top, int width, int height, float scale, GLView view) {

        super(launcher, bitmap, registrationX, registrationY, left, top, width, height, scale);
        overlayView = view;

        setFreeLayoutEnabled(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hasDrawn = true;
        boolean fade = crossFadeProgress > 0 && crossFadeBitmap != null;
        if (fade) {
            int alpha = !fade ? 255 : (int) (255 * (1 - crossFadeProgress));
            paint.setAlpha(alpha);
        }

        canvas.save();

        canvas.clipRect(clipRect);

        // The overlay view paints itself straight onto this canvas, so it reflects its current
        // state on every frame.
        overlayView.draw(canvas);

        if (fade) {
            // The fade-in alpha follows the progress value: 0.25 gives 63.
            paint.setAlpha((int) (255 * crossFadeProgress));
            canvas.save();
            // Stretches the cross-fade bitmap to the drag bitmap's size, so a 100 px bitmap over a
            // 50 px fade bitmap scales by 2.
            canvas.scale(bitmap.getWidth() * 1.0f / crossFadeBitmap.getWidth(), bitmap.getHeight() * 1.0f / crossFadeBitmap.getHeight());
            canvas.drawBitmap(crossFadeBitmap, 0, 0, paint);
            canvas.restore();
        }

        canvas.restore();
    }

}
