/*
 * Draws one vertical white line with a soft dark shadow at the horizontal centre of the view, from
 * the top padding down to the bottom padding. The paint is built once in init, and on API 14 and
 * later the view is put on a software layer.
 */
package com.pelvinex.core.ui.cover.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.pelvinex.core.util.DensityUtil;

public class DeliverView extends View {

	Paint paint;

	public DeliverView(Context context) {
		this(context, null);
	}

	public DeliverView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DeliverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(5, 0, 0, 0x40000000);
		paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 1));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		// Halving the width after taking off the stroke width moves the line left by half a
		// stroke; e.g. a 41 px wide view with a 3 px stroke gives centerX = (41 - 3) / 2 = 19.
		int centerX = (int) ((getWidth() - paint.getStrokeWidth()) / 2F);
		canvas.drawLine(centerX, paddingTop, centerX, getHeight()
				- paddingBottom, paint);
	}

}
