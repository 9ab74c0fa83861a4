/*
 * Draws a rotating bitmap on a transparent SurfaceView stacked above its window, serving as the
 * spinner inside LoadingDialog. start2 launches a step that moves the angle, draws one frame and
 * reposts itself every 5 ms until release sets released. release also drops the bitmap, so any
 * frame still drawn after it shows nothing. The surface callbacks are empty, so drawing depends on
 * lockCanvas returning null while no surface exists.
 */
package com.telbenex.launcher.menu.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.launcher.Halloween.phone.os.R;

public class LoadingView extends SurfaceView implements
        SurfaceHolder.Callback {
	final LoadingDialog dialog;
	private  Bitmap bitmap;
	private Paint paint = null;
	boolean released = false;
	int angle = 0;
	int speed = 0;
	private SurfaceHolder holder;

    public LoadingView(LoadingDialog dialog,Context context) {
        super(context);
        this.dialog = dialog;
        setZOrderOnTop(true);
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setFormat(PixelFormat.RGBA_8888);
        holder.addCallback(this);
        setFocusable(false);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        // CLEAR mode makes drawPaint wipe the previous frame to transparent before the bitmap is
        // drawn again.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(xfermode);
        try {
        	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_loading_circle_big);
		} catch (Throwable e) {
		}
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    final void drawFrame(int angle){
		// The holder lock keeps lockCanvas and unlockCanvasAndPost paired if frames come from more
		// than one thread. bitmap is copied to a local so a release on another thread cannot null
		// it between the check and the draw.
		synchronized (holder) {
			Canvas c = holder.lockCanvas();
			Bitmap b = bitmap;
			if (c != null && b != null && !b.isRecycled()) {
				try {
					c.save();
					c.rotate(angle, b.getWidth() / 2, b.getWidth() / 2);
					c.drawPaint(paint);
					c.drawBitmap(b, 0, 0, null);
				} catch (Exception e) {
				}
				c.restore();
				try {
					holder.unlockCanvasAndPost(c);
				} catch (Exception e) {
				}
			} else if (c != null) {
				// The canvas is still posted when there is nothing to draw, so the surface is not
				// left locked.
				try {
					holder.unlockCanvasAndPost(c);
				} catch (Exception e) {
				}
			}
		}
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void start2(){
    	if (!released) {
			new Thread(){
				@Override
				public void run() {
					// From 0 the angle climbs by 21 to 357, then 378 wraps to 18 and speed becomes
					// 1. The next two frames subtract 21, giving -3 and then -24, and each passes
					// the <= 0 test, so speed goes 1 to 2 to 0. The climb then restarts from -24.
					if (speed == 0) {
						angle += 21;
						if (angle >= 360) {
							speed = 1;
							angle %= 360;
						}
					} else if (speed == 1) {
						angle -= 21;
						if (angle <= 0) {
							speed = 2;
							angle %= 360;
						}
					} else {
						angle -= 21;
						if (angle <= 0) {
							speed = 0;
							angle %= 360;
						}
					}
					drawFrame(angle);
					if (!released) {
						// postDelayed reruns this Runnable on the UI thread, so only the first
						// step runs on the new thread.
						postDelayed(this, 5);
					}
				}
			}.start();
        }
    }

    public void release(){
    	released = true;
    	bitmap = null;
    }
}
