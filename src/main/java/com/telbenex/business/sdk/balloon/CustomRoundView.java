/*
 * Cuts chosen corners of an image view's rendered content into rounded shapes. corners is a bit
 * mask (1 top left, 2 top right, 4 bottom left, 8 bottom right) set through setCorners; with none
 * of those four bits set, draw goes straight to the superclass. Otherwise draw renders the view
 * into an offscreen ARGB bitmap, erases a wedge at each selected corner with the DST_OUT
 * cornerPaint, and copies the bitmap to the real canvas. For example setCorners(5) rounds only the
 * two left corners.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telbenex.business.sdk.utils.DensityUtils;

public class CustomRoundView extends ImageView{
	
	private Paint cornerPaint;
	private Paint layerPaint;
	private int corners = 0;
	private int radiusX = DensityUtils.dpToPx(3);
	private int radiusY = DensityUtils.dpToPx(3);
	public CustomRoundView(Context context) {
		super(context);
		initPaints();
	}
	
	public CustomRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public CustomRoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	public void initPaints() {
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		// DST_OUT clears destination pixels wherever this paint draws, so the corner wedges become
		// transparent; the white color only supplies full alpha.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		layerPaint = new Paint();
		layerPaint.setXfermode(null);
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (hasAnyCorner()) {
			// Drawing offscreen makes DST_OUT erase only this view's pixels instead of whatever
			// the parent already drew. A new bitmap is made on every draw, so any set corner needs
			// a nonzero laid-out size, since createBitmap rejects zero width or height.
			Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas bmpCanvas = new Canvas(bmp);
			super.draw(bmpCanvas);
			if (hasTopLeftCorner()) {
				drawTopLeftCorner(bmpCanvas);
			}
			if (hasTopRightCorner()) {
				drawTopRightCorner(bmpCanvas);
			}
			if (hasBottomLeftCorner()) {
				drawBottomLeftCorner(bmpCanvas);
			}
			if (hasBottomRightCorner()) {
				drawBottomRightCorner(bmpCanvas);
			}
			canvas.drawBitmap(bmp, 0, 0, layerPaint);
			// The bitmap is freed as soon as it has been copied, because the next draw makes a new
			// one.
			bmp.recycle();
		} else {
			super.draw(canvas);
		}
	}
	
	/**
	 * The wedge runs from the left edge at radiusY to the corner, across to radiusX, then back
	 * along the quarter arc of an oval twice the radii in size, so only the area outside the arc
	 * is erased; with 9px radii the oval is 18 by 18px.
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path square = new Path();
		square.moveTo(0, radiusY);
		square.lineTo(0, 0);
		square.lineTo(radiusX, 0);
		RectF r = new RectF(0, 0, radiusX * 2, radiusY * 2);
		// Sweeping -90 degrees from -90 runs counterclockwise from the top of the oval to its left
		// side, ending where the path began.
		square.arcTo(r, -90, -90);
		square.close();
		canvas.drawPath(square, cornerPaint);
	}
	
	private void drawBottomLeftCorner(Canvas canvas) {
		Path square = new Path();
		square.moveTo(0, getHeight() - radiusY);
		square.lineTo(0, getHeight());
		square.lineTo(radiusX, getHeight());
		RectF r = new RectF(0, getHeight() - radiusY * 2, 0 + radiusX * 2, getHeight());
		square.arcTo(r, 90, 90);
		square.close();
		canvas.drawPath(square, cornerPaint);
	}
	
	private void drawBottomRightCorner(Canvas canvas) {
		Path square = new Path();
		square.moveTo(getWidth() - radiusX, getHeight());
		square.lineTo(getWidth(), getHeight());
		square.lineTo(getWidth(), getHeight() - radiusY);
		RectF r = new RectF(getWidth() - radiusX * 2, getHeight() -radiusY * 2, getWidth(), getHeight());
		// Starting at 0 degrees and sweeping 90 runs clockwise from the oval's right side to its
		// bottom, back to the path's start point.
		square.arcTo(r, 0, 90);
		square.close();
		canvas.drawPath(square, cornerPaint);
	}
	
	private void drawTopRightCorner(Canvas canvas) {
		Path square = new Path();
		square.moveTo(getWidth(), radiusY);
		square.lineTo(getWidth(), 0);
		square.lineTo(getWidth() - radiusX, 0);
		RectF r = new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0 + radiusY * 2);
		square.arcTo(r, -90, 90);
		square.close();
		canvas.drawPath(square, cornerPaint);
	}
	
	public boolean hasAnyCorner() {
		// Only the low four bits count; higher bits in corners are ignored by every check.
		return (corners & 0x0F) != 0;
	}
	
	public boolean hasTopLeftCorner() {
		return (corners & 1) != 0;
	}
	
	public boolean hasBottomLeftCorner() {
		return (corners & 4) != 0;
	}
	
	public boolean hasTopRightCorner() {
		return (corners & 2) != 0;
	}
	
	public boolean hasBottomRightCorner() {
		return (corners & 8) != 0;
	}
	
	public void setCorners(int corners) {
		this.corners = corners;
        invalidate();
	}
}
