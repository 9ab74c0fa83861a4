/*
 * Holds the current search theme as a table of ThemeStyle entries, keyed by attribute index within
 * ResStyleable.SearchThemeAttr, and applies those entries to views. loadTheme fills the table from
 * a theme resource. Until it is called with a non-zero id, isThemeApplied is false, and
 * applyTheme, applyBackground(View, int), applyTextColor and getFloatOrDefault do nothing or
 * return defaults. Each apply method branches on ThemeStyle.type, because a color resource, a raw
 * ARGB value and a drawable must be set on views in different ways. One shared instance is created
 * lazily by getInstance.
 */
package com.telbenex.business.sdk.search;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.search.views.SearchViewHolder;

import java.lang.reflect.Field;

public class SearchThemeHelper {

    /**
     * Non-zero only after loadTheme received a theme; isThemeApplied reads only this field.
     */
    private int themeResId = 0;

    /**
     * Styles keyed by the TypedArray index of each attribute, so lookups use
     * ResStyleable.SearchThemeAttr_* indices rather than attribute ids.
     */
    private SparseArray<ThemeStyle> styles = null;

    private static SearchThemeHelper instance = null;

    private SearchThemeHelper() {
        styles = new SparseArray<ThemeStyle>();
    }

    /**
     * Lazy creation without synchronization, so the first call is expected on one thread, such as
     * the UI thread.
     */
    public static SearchThemeHelper getInstance() {
        if (instance == null) {
            instance = new SearchThemeHelper();
        }
        return instance;
    }

    /**
     * get style of attrId
     */
    public ThemeStyle getStyle(int attrId) {
        return styles.get(attrId);
    }

    /**
     * get color value of attrId
     */
    public int getColor(Resources res, int attrId) {
        // A color resource is resolved to the default color of its ColorStateList, while an ARGB
        // entry is returned as stored. Any other type, or no entry, yields 0.
        int result = 0;
        ThemeStyle style = getInstance().getStyle(attrId);
        if (style != null) {
            switch (style.type) {
                case ThemeStyle.TYPE_COLOR:
                    result = res.getColorStateList(style.value).getDefaultColor();
                    break;
                case ThemeStyle.TYPE_COLOR_ARGB:
                    result = style.value;
                    break;
            }
        }
        return result;
    }

    /**
     * get drawable resource id of attrId
     *
     * @param attrId the attr id
     * @param defaultValue the value if the attr id is not found
     */
    public int getColorOrDefault(int attrId, int defaultValue) {
        // Returns the stored value only when the entry is a drawable. Any other type or a missing
        // entry gives defaultValue.
        ThemeStyle style = getStyle(attrId);
        if (style != null && style.type == ThemeStyle.TYPE_DRAWABLE) {
            return style.value;
        }
        return defaultValue;
    }

    /**
     * apply theme to the search view holder
     */
    public void applyTheme(SearchViewHolder viewHolder) {
        // Without a loaded theme nothing is touched, so the layout's own colors remain.
        if (isThemeApplied()) {
            // search container
            applyBackground(viewHolder.mainContainer,
                    ResStyleable.SearchThemeAttr_search_main_bg);
            // card container
            View child = null;
            int count = viewHolder.cardContainer.getChildCount();
            // Every card child gets the card background except the gesture tip view.
            for (int i = 0; i < count; i++) {
                child = viewHolder.cardContainer.getChildAt(i);
                if (child.getId() != ViewIds.search_gesture_tip) {
                    applyBackground(child, ResStyleable.SearchThemeAttr_search_card_bg
                    );
                }
            }
            // history container
            applyBackground(viewHolder.historyContainer,
                    ResStyleable.SearchThemeAttr_search_history_bg);
            // go cancel text
            applyTextColor(viewHolder.goCancelText,
                    ResStyleable.SearchThemeAttr_search_text_color_go_cancel);
            ThemeStyle style = getStyle(ResStyleable.SearchThemeAttr_search_text_go_cancel_style_bold);
            // A non-zero boolean data value makes the text bold and zero makes it normal. With no
            // boolean entry the typeface is left as it is.
            if (style != null && style.type == ThemeStyle.TYPE_BOOLEAN) {
                viewHolder.goCancelText.setTypeface(null,
                        (style.value != 0) ? Typeface.BOLD : Typeface.NORMAL);
            }
            // card title
            applyTextColor(viewHolder.cardTitle,
                    ResStyleable.SearchThemeAttr_search_text_color_card_title);

            // The swipe-down tip is optional in the holder, so it is checked before use.
            if (viewHolder.swipeDownTip != null) {
                applyTextColor(viewHolder.swipeDownTip,
                        ResStyleable.SearchThemeAttr_search_text_swipe_down_tip);
            }
        }
    }

    public float getFloatOrDefault(int attrId, float defaultValue) {
        if (isThemeApplied()) {
            ThemeStyle style = getStyle(attrId);
            // Floats are read from the saved TypedValue, because the int value field is not filled
            // for TYPE_FLOAT.
            if (style != null && style.type == ThemeStyle.TYPE_FLOAT
                    && style.typedValue != null) {
                return style.typedValue.getFloat();
            }
        }
        return defaultValue;
    }

    /**
     * apply image scale type, src, color to ImageView
     */
    public void applyImage(ImageView image, ScaleType scaleType, int styleId,
            int defaultRes, int color) {
        if (image != null) {
            ThemeStyle style = styles.get(styleId);
            // Scale type, image and tint from the theme apply only when an entry exists. Otherwise
            // the caller's defaultRes and color are used, and 0 for either means that one is not
            // set.
            if (style != null) {
                if (scaleType != null) {
                    image.setScaleType(scaleType);
                }
                switch (style.type) {
                    case ThemeStyle.TYPE_DRAWABLE:
                        image.setImageResource(style.value);
                        break;
                    // For color entries the default drawable is loaded first and then tinted. The
                    // theme color replaces the color argument, so a caller's color is ignored
                    // whenever a theme color exists.
                    case ThemeStyle.TYPE_COLOR:
                        if (defaultRes != 0) {
                            image.setImageResource(defaultRes);
                        }
                        color = image.getResources().getColorStateList(style.value)
                                .getDefaultColor();
                        image.setColorFilter(color);
                        break;
                    case ThemeStyle.TYPE_COLOR_ARGB:
                        if (defaultRes != 0) {
                            image.setImageResource(defaultRes);
                        }
                        color = style.value;
                        image.setColorFilter(color);
                        break;
                }
            } else {
                if (defaultRes != 0) {
                    image.setImageResource(defaultRes);
                }
                if (color != 0) {
                    image.setColorFilter(color);
                }

            }
        }
    }

    public void applyImage(ImageView image, ScaleType scaleType, int styleId) {
        applyImage(image, scaleType, styleId, 0, 0);
    }

    /**
     * apply color to EditText hint
     */
    public void applyHintColor(EditText editText, ThemeStyle style) {
        // Only color-type entries change the hint. A null style or view, or any other type, leaves
        // the hint untouched.
        if (style != null && editText != null) {
            switch (style.type) {
                case ThemeStyle.TYPE_COLOR:
                    editText.setHintTextColor(editText.getResources().getColorStateList(style.value));
                    break;
                case ThemeStyle.TYPE_COLOR_ARGB:
                    editText.setHintTextColor(style.value);
                    break;
            }
        }
    }

    public void setCursorDrawableRes(EditText editText, int resId) {
        // Sets the private TextView cursor field by reflection. Any failure, such as the field
        // being absent on a platform version, is swallowed, and the cursor stays as it was.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, resId);
        } catch (Exception ignored) {
            // ignored
        }
    }

    /**
     * apply background to view by ThemeStyle
     *
     * @return return true if background applied
     */
    public boolean applyBackground(View v, ThemeStyle style) {
        // A ViewStub is skipped because it has no background of its own. Color resources and
        // drawables both go through setBackgroundResource, and raw ARGB goes through
        // setBackgroundColor.
        if (v != null && !(v instanceof ViewStub) && style != null) {
            switch (style.type) {
                case ThemeStyle.TYPE_COLOR:
                case ThemeStyle.TYPE_DRAWABLE:
                    v.setBackgroundResource(style.value);
                    return true;
                case ThemeStyle.TYPE_COLOR_ARGB:
                    v.setBackgroundColor(style.value);
                    return true;
            }
        }
        // Returns false for dimension, boolean, float and data entries, so callers can fall back
        // to their own background.
        return false;
    }

    /**
     * apply background to view by styleId
     */
    public boolean applyBackground(View v, int styleId) {
        if (v != null && isThemeApplied()) {
            ThemeStyle style = styles.get(styleId);
            return applyBackground(v, style);
        }
        return false;
    }

    /**
     * apply text color to view by styleId
     * default value will used if no color found in resources/attrs
     *
     * @return return true if color applied from resources/attrs,else return
     *         false
     */
    public boolean applyTextColor(TextView textView, int styleId, int defaultValue) {
        boolean applied = false;
        // The default color is used only when a theme is loaded but has no color entry for
        // styleId. A defaultValue of 0 means no fallback. The return value is true only when the
        // color came from the theme.
        if (isThemeApplied() && textView != null) {
            ThemeStyle style = styles.get(styleId);
            if (style != null) {
                switch (style.type) {
                    case ThemeStyle.TYPE_COLOR:
                        textView.setTextColor(textView.getResources().getColorStateList(style.value));
                        applied = true;
                        break;
                    case ThemeStyle.TYPE_COLOR_ARGB:
                        textView.setTextColor(style.value);
                        applied = true;
                        break;
                }
            }
            if (!applied && defaultValue != 0) {
                textView.setTextColor(defaultValue);
            }
        }
        return applied;
    }

    public boolean applyTextColor(TextView textView, int styleId) {
        return applyTextColor(textView, styleId, 0);
    }

    /**
     * return true if theme applied, else return false
     */
    public boolean isThemeApplied() {
        return themeResId != 0;
    }

    /**
     * load search theme
     */
    public void loadTheme(Context context, int themeResId) {
        // The id is stored before the check, so passing 0 turns isThemeApplied off. It does not
        // clear the table, so getStyle, getColor, applyImage and applyHintColor still see the
        // previous entries.
        this.themeResId = themeResId;
        if (isThemeApplied()) {
            styles.clear();
            TypedArray array = context.obtainStyledAttributes(themeResId,
                    ResStyleable.SearchThemeAttr);
            // getIndexCount covers only attributes the theme actually sets, so unset attributes
            // never get entries and lookups for them return null.
            int size = array.getIndexCount();
            for (int i = 0; i < size; i++) {
                int index = array.getIndex(i);
                readStyleAttr(array, index);
            }

            // The TypedArray must be recycled after reading, so it is released only after the loop
            // has finished with it.
            array.recycle();
        }

    }

    private void readStyleAttr(TypedArray array, int index) {
        // A failure reading one attribute is printed and only that attribute is skipped; the
        // remaining attributes still load.
        try {
            ThemeStyle style = ThemeStyle.fromTypedArray(array, index);
            if (style != null) {
                styles.put(index, style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
