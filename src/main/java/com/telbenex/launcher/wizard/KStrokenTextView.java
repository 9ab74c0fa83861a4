/*
 * Text view that draws an outline behind its text. It keeps a second TextView that is never
 * attached to the view tree and whose paint uses stroke style with the configured width and
 * colour. Stroke width and colour come from StrokeAttrs.StrokedTextView. The inner view receives
 * the same attributes, layout params, text, measure specs and bounds. onDraw paints it before the
 * normal text, so the fill covers the inner half of the outline.
 */
package com.telbenex.launcher.wizard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.launcher.StrokeAttrs;

public class KStrokenTextView extends TextView {
    
    private TextView innerText = null;
    
    private float strokeWidth = 4.0f;
    private int strokeColor = 0;
    
    public KStrokenTextView(Context context) {
        this(context, null);
    }

    public KStrokenTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KStrokenTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStroke(context, attrs, defStyle);
    }
    
    public void initStroke(Context context, AttributeSet attrs, int defStyle) {
        // With no attributes, the field defaults for width and colour are kept.
        if(attrs!=null){
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    StrokeAttrs.StrokedTextView);
            // index 1: stroke size, index 0: stroke color
            strokeWidth = a.getDimension(1, strokeWidth);
            strokeColor = a.getColor(0, strokeColor);
            a.recycle();
        }
        // Built from the same attributes and style so its font and size match the visible text.
        innerText = new TextView(context, attrs, defStyle);
        TextPaint tp = innerText.getPaint(); 
        tp.setStrokeWidth(strokeWidth); 
        tp.setStyle(Paint.Style.STROKE); 
        // Gravity is copied once at construction; later setGravity calls are not mirrored.
        innerText.setGravity(getGravity());
        innerText.setTextColor(strokeColor);
    }
    

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        innerText.setLayoutParams(params);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = getText();
        // Only copies the text when it changed, so repeated measure passes don't reset the inner
        // view.
        if (text == null || !text.equals(innerText.getText())) {
            innerText.setText(text);
        }
        innerText.measure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        innerText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the normal text is painted over it.
        innerText.draw(canvas);
        super.onDraw(canvas);
    }
    
}
