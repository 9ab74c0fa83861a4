/*
 * Spinning grey loading circle: start schedules run every 30 ms on a Handler, each run advances a
 * tick, derives the rotation angle and invalidates, and onDraw clears the view and draws the
 * tinted bitmap rotated by that angle. stop sets a flag and removes pending runs; start resets the
 * tick count and schedules again.
 */
package com.telbenex.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.weather.WeatherBitmapUtils;
import com.launcher.Halloween.phone.os.R;

public class LoadingCircleView extends GLView implements Runnable {

    private Paint clearPaint = null;
    private boolean stopped = false;
    private Bitmap circleBitmap;
    private int angle = 0;
    private Handler handler = new Handler();
    private int tick = 0;

    final AddLocalAppLayout layout;

    public LoadingCircleView(AddLocalAppLayout layout, Context context) {
        super(context);

        this.layout = layout;

        setFocusable(false);

        initPaint();
    }

    private void initPaint() {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));

        // A failed tint load is swallowed and leaves circleBitmap null, so onDraw then draws
        // nothing.
        try {
            circleBitmap = WeatherBitmapUtils.getTintedBitmap(getContext(), R.drawable.search_loading_circle_big, Color.GRAY, true);
        }
        catch (Throwable e) {}
    }

    public void start() {
        stopped = false;
        tick = 0;
        handler.postDelayed(this, 30);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!stopped) {
            // Reposting before invalidating keeps the 30 ms cadence going.
            handler.postDelayed(this, 30);
            tick++;
            // One full turn takes 800 ms: tick 10 is 300 ms, and 360 * 10 * 30 / 800 = 135
            // degrees.
            angle =  360 * tick * 30 / 800;
            angle = angle % 360;
            if (tick == Integer.MAX_VALUE - 1) {
                tick = angle;
            }
            invalidate();
        }
        else {
            handler.removeCallbacks(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (circleBitmap != null) {
            try {
                canvas.save();
                // The pivot uses half the width for both coordinates, which is the centre of a
                // square bitmap; clearing with the CLEAR paint first leaves transparency behind
                // the rotated image.
                canvas.rotate(angle, circleBitmap.getWidth() / 2, circleBitmap.getWidth() / 2);
                canvas.drawPaint(clearPaint);
                canvas.drawBitmap(circleBitmap, 0, 0, null);
            }
            catch (Exception e) {}
            canvas.restore();
        }
    }

}
