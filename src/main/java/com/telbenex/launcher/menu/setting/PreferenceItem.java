/*
 * Builds a settings row as a LinearLayout: an optional icon frame with a hidden dot overlay,
 * followed by a vertical block that holds a title and a summary. The constructor reads the text,
 * size, color, icon and padding from styled attributes. Later calls replace the title or icon,
 * show or hide the dot, and recolor the text when the enabled state changes. The dot view is
 * created only together with an icon, so showPoint and hidePoint do nothing on a row without one.
 */
package com.telbenex.launcher.menu.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.common.Commons;
import com.telbenex.launcher.StrokeAttrs;
import com.launcher.Halloween.phone.os.R;

import font.typeface.text.util.FontUtils;

public class PreferenceItem extends LinearLayout {

    protected ImageView iconView;
    protected TextView titleView;
    protected TextView summaryView;

    protected String title;
    protected String summary;

    protected OnKViewClickListener clickListener;

    /**
     * Both use 0 to mean not set. A size of 0 keeps the style's size, and a color of 0 is never
     * applied as a text color.
     */
    private int textSize;
    private int textColor;
    /**
     * The gap to the right of the icon, passed through Commons.dip2px before use.
     */
    private final float iconMargin = 13;

    private ImageView pointView;

    public PreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        clickListener = null;
        title = null;
        summary = null;
        pointView = null;

        // Values are read by position within StrokeAttrs.KPref, so these indexes must match that
        // array: 1 title, 17 summary, 2 text size, 4 text color, 0 icon resource, and 13 and 14
        // left and right padding, which are later passed through Commons.dip2px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StrokeAttrs.KPref);

        title = typedArray.getString(1);
        summary = typedArray.getString(17);
        textSize = typedArray.getInt(2, 0);
        textColor = typedArray.getColor(4, 0);

        int iconId = typedArray.getResourceId(0, 0);
        int paddingLeft = typedArray.getInt(13, 0);
        int paddingRight = typedArray.getInt(14, 0);
        typedArray.recycle();

        titleView = new TextView(context);
        titleView.setTextAppearance(context, R.style.KItemContent);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            // The size is applied only when a title exists and the attribute is non-zero; it is
            // set in sp.
            if (textSize != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
        summaryView = new TextView(context);
        summaryView.setTextAppearance(context, R.style.KItemSubContent);
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
        } else {
            // An empty or missing summary is set to GONE, so it takes no space in the row.
            summaryView.setVisibility(View.GONE);
        }

        FontUtils.applyFont(context, titleView);
        // The icon frame is added before the content layout, so it comes first in the row.
        if (iconId > 0) {
            addIconView(iconId);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // title
        contentLayout.addView(titleView, layoutParams);
        // summary
        contentLayout.addView(summaryView, layoutParams);
        addView(contentLayout, layoutParams);

        this.setGravity(Gravity.CENTER_VERTICAL);
        // Children cannot take focus, so the row is focused as a single item.
        this.setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);

        paddingLeft = Commons.dip2px(context, paddingLeft);
        paddingRight = Commons.dip2px(context, paddingRight);
        this.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /**
     * 设置项点击事件接口
     * 
     * @param viewClick 按钮点击接口
     */
    public void setOnKViewClickListener(OnKViewClickListener viewClick) {
        clickListener = viewClick;
    }

    public void refreshTextColor() {
        if (textColor != 0) {
            titleView.setTextColor(textColor);
        }
    }

    /**
     * 设置项标题
     * 
     * @param title 设置项标题
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    public void setIconDrawable(Drawable drawable) {
        // An existing icon only has its image swapped. A new frame is built only for a non-null
        // drawable, so null never creates an empty icon slot.
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        } else if (drawable != null) {
            addIconView(drawable);
        }
    }

    public void setIcon(int iconId) {
        if (iconView != null) {
            iconView.setImageResource(iconId);
        } else if (iconId > 0) {
            addIconView(iconId);
        }
    }

    private void addIconView(Drawable d) {
        ImageView iconView = new ImageView(getContext());
        iconView.setImageDrawable(d);
        this.iconView = wrapIconView(iconView);
    }

    private void addIconView(int iconId) {
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(iconId);
        this.iconView = wrapIconView(iconView);
    }

    public void showPoint() {
        if (pointView != null) {
            pointView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePoint() {
        if (pointView != null) {
            pointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling sets the title back to textColor, or to black when none was set, and reapplies
        // the summary style to restore its color. Disabling turns both texts light gray.
        if (enabled) {
            if (textColor != 0) {
                titleView.setTextColor(textColor);
            } else {
                titleView.setTextColor(getResources().getColor(R.color.black));
            }
            summaryView.setTextAppearance(getContext(), R.style.KItemSubContent);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.light_gray));
            summaryView.setTextColor(getResources().getColor(R.color.light_gray));
        }
    }

    private ImageView wrapIconView(ImageView iconView) {
        RelativeLayout frame = new RelativeLayout(getContext());
        frame.addView(iconView);

        pointView = new ImageView(getContext());
        pointView.setImageResource(R.drawable.settings_setdefault_point);
        frame.addView(pointView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The frame keeps a right margin of iconMargin through dip2px and sits at the left of the
        // row, centered vertically.
        layoutParams.setMargins(0, 0, Commons.dip2px(getContext(), iconMargin), 0);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(frame, layoutParams);

        // pointView must already be in the RelativeLayout so that getLayoutParams returns the
        // RelativeLayout.LayoutParams the cast expects.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointView
                .getLayoutParams();
        // The dot is shifted 22 (through dip2px) from the frame's left edge, so it overlaps the
        // icon, and it starts hidden.
        params.leftMargin = Commons.dip2px(getContext(), 22.0F);
        pointView.setLayoutParams(params);
        pointView.setVisibility(GONE);
        // The inner ImageView is returned, not the frame, so later icon updates change the image
        // itself.
        return iconView;
    }
}
