/*
 * Converts one attribute value from a TypedArray into a type tag plus an int payload, which
 * SearchThemeHelper then applies to views. Referenced resources are classified by their resource
 * type name, and inline values by the TypedValue type code. Floats keep the whole TypedValue
 * instead, because they don't fit the int payload.
 */
package com.telbenex.business.sdk.search;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class ThemeStyle {

    /**
     * Type tags stored in type; each tag decides how value or typedValue must be read.
     */
    public static final int TYPE_COLOR = 0;

    public static final int TYPE_DRAWABLE = 1;

    public static final int TYPE_COLOR_ARGB = 2;

    // raw data of other referenced resource types
    public static final int TYPE_DATA = 3;

    public static final int TYPE_DIMENSION = 4;

    public static final int TYPE_BOOLEAN = 5;

    public static final int TYPE_FLOAT = 6;

    public int type;

    /**
     * Holds a resource id for TYPE_COLOR and TYPE_DRAWABLE, a pixel size for TYPE_DIMENSION, and
     * raw data for the other types. It is unused for TYPE_FLOAT.
     */
    public int value;

    public TypedValue typedValue;

    public static ThemeStyle fromTypedArray(TypedArray a, int index) {
        // Returns null when the attribute is absent, which callers treat as "no theme entry".
        if (a.hasValue(index)) {
            ThemeStyle style = new ThemeStyle();
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            Resources res = a.getResources();
            // A non-zero resourceId means the attribute references a resource, so its type name
            // decides the tag.
            if (value.resourceId != 0) {
                String type = res.getResourceTypeName(value.resourceId);
                if ("color".equals(type)) {
                    style.type = TYPE_COLOR;
                    style.value = value.resourceId;
                } else if ("drawable".equals(type)) {
                    style.type = TYPE_DRAWABLE;
                    style.value = value.resourceId;
                } else if ("dimen".equals(type)) {
                    style.type = TYPE_DIMENSION;
                    // The dimension is converted to pixels using the display metrics and
                    // truncated; for example, 10dp at density 2.0 gives 20.
                    style.value =  (int)(value.getDimension(res.getDisplayMetrics()));
                } else {
                    style.type = TYPE_DATA;
                    style.value = value.data;
                }
            } else {
                // Inline values are classified by their TypedValue type code. Any code not listed
                // here, including plain integers, is stored as an ARGB color.
                if (value.type == 5) {
                    style.type = TYPE_DIMENSION;
                    style.value = (int)value.getDimension(res.getDisplayMetrics());
                } else if (value.type == 18) {
                    style.type = TYPE_BOOLEAN;
                    style.value = value.data;
                } else if (value.type == 4) {
                	style.type = TYPE_FLOAT;
                	style.typedValue = value;
                } else {
                    style.type = TYPE_COLOR_ARGB;
                    style.value = value.data;
                }
            }
            return style;
        }
        return null;
    }
}
