/*
 * TextView that reads a custom font attribute from XML and applies the typeface FontLoader returns
 * for that name.
 */
package com.pelvinex.core.ui.cover.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cmcm.resources.ResourceIds;
import com.pelvinex.core.ui.cover.FontLoader;

public class StyleTextView extends TextView {
	private static int[] TYPEFACE_ATTRS = { android.R.attr.typeface };
	public StyleTextView(Context context) {
        this(context, null);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleTextView);
        String font = a.getString(ResourceIds.StyleTextView_font);
        if (font != null) {
            setTypeface(font);
        }
        // The TypedArray goes back to its pool once the font name has been read.
        a.recycle();
    }

    public void setTypeface(String font) {
        // A null name leaves the current typeface unchanged.
        if (font != null) {
            setTypeface(FontLoader.getTypeface(getContext(), font));
        }
    }
}
