/*
 * An image view that draws its bitmap clipped to a circle with a faint outline ring. The
 * constructor reads corner_radius and stroke_width from attributes and prepares a translucent
 * stroke paint and a SRC_IN transfer mode. onDraw paints a filled circle into an offscreen layer.
 * It then lets ImageView draw the bitmap with SRC_IN, so only pixels inside the circle remain, and
 * finally strokes the ring. Non-bitmap drawables, and setRoundEnable(false), fall back to plain
 * ImageView drawing.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.resources.ColorResIds;
import com.cmcm.resources.ResourceIds;

public class RoundedImageView extends ImageView {

    PorterDuffXfermode xfermode;
    float strokeWidth;
    DrawFilter drawFilter;
    Paint strokePaint = new Paint();

    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	
        int color = context.getResources().getColor(ColorResIds.lk_color_message_text);
        strokePaint.setColor(color);
        // 77 of 255 makes the outline about 30% opaque over the message text colour.
        strokePaint.setAlpha(77);
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // Adds anti-aliasing and bitmap filtering to every paint used while this filter is set on
        // the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.RoundedImageView);
        if(a != null) {
        	// Both values default to 0 when the attribute is missing from the layout.
        	cornerRadius = a.getDimension(ResourceIds.RoundedImageView_corner_radius, 0);
        	strokeWidth = a.getDimension(ResourceIds.RoundedImageView_stroke_width, 0);
        	strokePaint.setStrokeWidth(strokeWidth);
        	a.recycle();
        }
    }

    private boolean roundEnabled = true;

    public void setRoundEnable(boolean enable) {
        roundEnabled = enable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if(drawable instanceof BitmapDrawable) {
	        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
	
	        // A recycled bitmap cannot be drawn, so nothing is drawn at all in that case.
	        if (bitmap == null || bitmap.isRecycled()) {
	            return;
	        }
	        if (roundEnabled) {
	        	// 4: layer with alpha channel
	        	int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, 4);
	        	Paint bitmapPaint = ((BitmapDrawable)drawable).getPaint();
	        	DrawFilter df = canvas.getDrawFilter();
	        	canvas.setDrawFilter(drawFilter);
	        	// The mask circle is centred at (r, r) with radius r minus the stroke width. For r
	        	// = 40 and stroke 2 it covers radius 38 around (40, 40), leaving room for the ring
	        	// at the same centre.
	        	canvas.drawCircle(cornerRadius, cornerRadius, cornerRadius - strokeWidth, bitmapPaint);
	        	Xfermode oldMode = bitmapPaint.getXfermode();
	        	bitmapPaint.setAntiAlias(true);
	        	// Setting the colour and SRC_IN here means the bitmap that super.onDraw paints
	        	// next keeps only the pixels where the mask circle was drawn.
	        	bitmapPaint.setColor(0xFF000000);
	        	bitmapPaint.setXfermode(xfermode);
	        	
	        	super.onDraw(canvas);
	        	// The drawable's own paint is shared with later draws, so its previous transfer
	        	// mode is put back before the ring is stroked.
	        	bitmapPaint.setXfermode(oldMode);
	        	canvas.drawCircle(cornerRadius, cornerRadius, cornerRadius - strokeWidth, strokePaint);
	        	canvas.setDrawFilter(df);
	        	// Restoring to the saved count composites the masked layer back onto the view's
	        	// canvas.
	        	canvas.restoreToCount(saveCount);
	        } else {
	        	super.onDraw(canvas);
	        }
        } else {
        	super.onDraw(canvas);
        }
    }
}
