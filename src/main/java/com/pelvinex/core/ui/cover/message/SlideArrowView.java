/*
 * Draws count copies of an arrow bitmap in a row and fades each one in and out by invalidating
 * itself after every draw. The bitmap is decoded on attach and recycled on detach, so measure and
 * draw both handle it being missing. setCount rebuilds the per-arrow offsets; they start 70 apart
 * and are also used as alpha values.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.resources.DrawableResources;
import com.pelvinex.core.util.DensityUtil;

public class SlideArrowView extends View {
	private int spacing = 5;

	private Paint paint;

	private int[] offsets;

	private int count = 2;

	Bitmap arrowBitmap;

	public SlideArrowView(Context context) {
		this(context, null);
	}

	public SlideArrowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		spacing = DensityUtil.dpToPx(context, 2);

		paint = new Paint();
		setCount(2);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		arrowBitmap = BitmapFactory.decodeResource(getResources(),
				DrawableResources.lk_slide_arrow);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (arrowBitmap != null) {
			if (!arrowBitmap.isRecycled()) {
				arrowBitmap.recycle();
			}
			arrowBitmap = null;
		}
	}

	public void setCount(int count) {
		this.count = count;
		offsets = new int[count];

		for (int i = 0; i < count; i++) {
			offsets[i] = i * 70;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no bitmap, the default measurement is used. Otherwise the width is count bitmaps
		// with spacing between them plus horizontal padding; e.g. two 20 px arrows with 4 px
		// spacing give 44 plus padding.
		if (arrowBitmap == null)
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else
			setMeasuredDimension((arrowBitmap.getWidth() + spacing) * count
					- spacing
					+ getPaddingLeft()
					+ getPaddingRight(), arrowBitmap.getHeight()
					+ getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (arrowBitmap == null || arrowBitmap.isRecycled()) {
			return;
		}

		int left = getPaddingLeft();
		int alpha;
		// Arrows are drawn from the last offset to the first, going left to right, so the arrow
		// that started with the highest offset is leftmost.
		for (int i = count - 1; i >= 0; i--) {
			alpha = offsets[i];

			// Each offset grows by 5 per frame. Above 255 the alpha is mirrored downward, so an
			// offset of 300 gives 210. At an offset of 510 the alpha reaches 0 and the offset
			// restarts at 5, which makes a triangle wave.
			if (alpha > 255) {
				alpha = 255 * 2 - alpha;
			}
			if (alpha == 0) {
				offsets[i] = 5;
			} else {
				offsets[i] += 5;
			}

			paint.setAlpha(alpha);
			canvas.drawBitmap(arrowBitmap, left, getPaddingTop(), paint);
			left += spacing + arrowBitmap.getWidth();
		}

		// Invalidating inside onDraw keeps the animation going for as long as the view keeps being
		// drawn.
		invalidate();
	}
}
