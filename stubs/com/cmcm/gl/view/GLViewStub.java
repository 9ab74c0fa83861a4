package com.cmcm.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the GL engine's view stub: an invisible, zero-sized view that, on
 * {@link #inflate()}, inflates its {@code android:layout} and takes its place in the parent,
 * like Android's ViewStub (which is final, so it can't be extended).
 */
public class GLViewStub extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int layoutResource;
    private int inflatedId = NO_ID;

    public GLViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            layoutResource = attrs.getAttributeResourceValue(ANDROID_NS, "layout", 0);
            inflatedId = attrs.getAttributeResourceValue(ANDROID_NS, "inflatedId", NO_ID);
        }
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public View inflate() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            throw new IllegalStateException("GLViewStub must have a non-null ViewGroup parent");
        }
        View view = android.view.LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        if (inflatedId != NO_ID) {
            view.setId(inflatedId);
        }
        int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
        return view;
    }
}
