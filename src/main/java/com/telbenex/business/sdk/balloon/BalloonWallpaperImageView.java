/*
 * Sizes an image view from the screen width and can show bitmaps with rounded corners. When the
 * height spec is zero, onMeasure takes half the screen width less 32dp and multiplies it by the
 * ratio from readAttributes. It stores the result both as the measured size and in the layout
 * params. setImageBitmap reads type, so rounding by roundBitmap applies only to bitmaps set after
 * setType(1).
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.imageload.AppIconImageView;
import com.telbenex.business.sdk.utils.DensityUtils;
import com.telbenex.business.sdk.utils.ScreenMetrics;

public class BalloonWallpaperImageView extends AppIconImageView{
	public BalloonWallpaperImageView(Context context) {
		super(context);
	}

	public BalloonWallpaperImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public BalloonWallpaperImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * Height-to-width factor for self-sizing; the attribute constructors set it (0.5225 unless the
	 * attribute says otherwise), while the one-argument constructor leaves it at 0.
	 */
	private double ratio;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSpecSize(widthMeasureSpec);
		int height = getSpecSize(heightMeasureSpec);
		// Only a zero height spec triggers self-sizing. Example: a 1080px screen where 32dp is
		// 96px gives (1080 - 96) / 2 = 492 wide and 492 * 0.5225 = 257 high after truncation.
		if(height == 0){
			width = getImageWidth();
			height = (int) (width*ratio);
			ViewGroup.LayoutParams p = getLayoutParams();
			Log.v("ddd", "width==" + width + "hight==" + height);
			p.width = width;
			p.height = height;
		}
		setMeasuredDimension(width, height);
	}
	
	private int getSpecSize(int widthMeasureSpec){
		return  MeasureSpec.getSize(widthMeasureSpec);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, 
				ResStyleable.AppIconMatchImageViewAttr);
		if (ta != null && ta.length() > 0) {
			ratio = ta.getFloat(ResStyleable.AppIconMatchImageViewAttr_app_image_ratio, 0.5225f);
			ta.recycle();
		} else {
			ratio = 0.5225;
		}
	}
	private int getImageWidth(){
		return  (ScreenMetrics.getScreenWidth() - DensityUtils.dpToPx(32)) / 2;
	}
	
	/**
	 * Type 1 draws the bitmap with rounded corners.
	 */
	private int type = 0;
	/**
	 * Changing the type does not redo a bitmap that is already set; it only affects later
	 * setImageBitmap calls.
	 */
	public void setType(int type) {
		this.type = type;
		invalidate();
	}	

	private int radiusX = DensityUtils.dpToPx(3);
	private int radiusY = DensityUtils.dpToPx(3);
	@Override
	public void setImageBitmap(Bitmap bm) {
		if (type == 1) {
			if (bm != null) {
				BitmapDrawable bmd = new BitmapDrawable(
						getContext().getResources(), roundBitmap(bm, radiusX, radiusY));
				setImageDrawable(bmd);
			} else {
				setImageDrawable(null);
			}
		} else {
			super.setImageBitmap(bm);
		}
	}
	private Bitmap roundBitmap(Bitmap bitmap, int radiusX, int radiusY) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
		// The opaque rounded rectangle acts as a mask: SRC_IN keeps the bitmap only where the
		// destination has alpha, so the paint color is irrelevant and pixels outside the corners
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	
}
