/*
 * Image view whose height is forced to its width divided by a ratio read from XML (default 2.0).
 * It can also draw a rectangular border over the image. The border paint is created only when the
 * border width attribute is positive, and onDraw checks the same condition before using it.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.resources.ResourceIds;

/**
 * 图片按照自身宽高比
 */
public class RatioImageView extends ImageView{

	private final float ratio;
	private final int borderWidth;
	private final int borderColor;
	private Paint borderPaint;

	public RatioImageView(Context context) {
		this(context, null);
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ImageRatioLayout);
        ratio = a.getFloat(ResourceIds.ImageRatioLayout_ratio, 2.0f);
        borderWidth = a.getDimensionPixelSize(ResourceIds.ImageRatioLayout_border_width, 0);
        borderColor = a.getColor(ResourceIds.ImageRatioLayout_border_color, Color.WHITE);
		if(borderWidth>0){
			borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
		}
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		// A positive ratio fixes the height exactly; e.g. a width of 720 with ratio 2.0 gives a
		// height of 360. A zero or negative ratio keeps the incoming height spec. The width always
		// comes from the spec size.
		heightMeasureSpec = ratio > 0 ? MeasureSpec
				.makeMeasureSpec((int) (parentWidth / ratio),
						MeasureSpec.EXACTLY) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(getDrawable()!=null) {
			if (borderWidth > 0) {
				// Insetting by half the stroke keeps the stroke, which is centred on the
				// rectangle's edge, inside the view; a width of 4 gives an inset of 2. No border
				// is drawn while there is no drawable.
				final int delta = borderWidth / 2;
				canvas.drawRect(delta, delta, getWidth() - delta, getHeight() - delta, borderPaint);
			}
		}
	}
}
