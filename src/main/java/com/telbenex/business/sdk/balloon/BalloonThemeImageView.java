/*
 * Image view whose height follows its width by a ratio read from attributes, and which can round a
 * bitmap's corners. onMeasure derives the height when none is given and writes it back into the
 * layout params. After setType(1), setImageBitmap draws the bitmap through a 3 dp rounded mask;
 * any other type passes the bitmap straight on.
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

import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.imageload.AppIconImageView;
import com.telbenex.business.sdk.utils.DensityUtils;

public class BalloonThemeImageView extends AppIconImageView {

    /**
     * 1 selects rounded corners in setImageBitmap; every other value keeps the plain bitmap.
     */
    private int type = 0;
    private int cornerRadiusX = DensityUtils.dpToPx(3.0F);
    private int cornerRadiusY = DensityUtils.dpToPx(3.0F);

    /**
     * Stays 0 with the one-argument constructor, which skips readAttributes, so a zero height
     * stays zero in that case.
     */
    private double ratio;

    public BalloonThemeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public BalloonThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BalloonThemeImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSpecSize(widthMeasureSpec);
        int height = getSpecSize(heightMeasureSpec);
        // A zero height spec means no height was given; for example, width 400 with ratio 0.5225
        // gives (int) 209.0 = 209. Layout params must be non-null at this point.
        if (height == 0) {
            height = (int) (width * ratio);
            getLayoutParams().height = height;
        }
        setMeasuredDimension(width, height);
    }

    private int getSpecSize(int widthMeasureSpec) {
        return MeasureSpec.getSize(widthMeasureSpec);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResStyleable.AppIconMatchImageViewAttr);
        if (typedArray != null && typedArray.length() > 0) {
            this.ratio = typedArray.getFloat(
                    ResStyleable.AppIconMatchImageViewAttr_app_image_ratio, 0.5225f);
            typedArray.recycle();
        } else {
            this.ratio = 0.5225;
        }
    }

    public void setType(int type) {
        this.type = type;
        // invalidate only redraws and does not reprocess the current bitmap; the new type takes
        // effect on the next setImageBitmap call.
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (type == 1) {
            if (bitmap != null) {
                Bitmap roundBitmap = roundBitmap(bitmap, cornerRadiusX, cornerRadiusY);
                BitmapDrawable bdrawable = new BitmapDrawable(getContext().getResources(),
                        roundBitmap);
                setImageDrawable(bdrawable);
            } else {
                setImageDrawable(null);
            }
        } else {
            super.setImageBitmap(bitmap);
        }
    }

    private Bitmap roundBitmap(Bitmap bitmap, int rx, int ry) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The rounded rectangle only supplies opaque pixels to mask against; its gray color never
        // shows.
        canvas.drawRoundRect(rectF, rx, ry, paint);

        // SRC_IN keeps source pixels only where the destination is opaque, so the bitmap is
        // clipped to the rounded rectangle and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
