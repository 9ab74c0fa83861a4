/*
 * Puts a title and a count in one row, both centred vertically, and swaps their order when the
 * title starts with a right-to-left character. Measuring reserves the count's width and margins
 * before the title, so a long title cannot push the count out. The measure pass also stores the
 * direction flag that onLayout reads, so layout depends on a measure having run first. The child
 * views are looked up in onFinishInflate, so the group expects to be inflated from XML with both
 * children present.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.resources.ViewIds;

public class TitleAndCountLayout extends ViewGroup {
    private TextView titleView;
    private TextView countView;
    /**
     * Written only in onMeasure, from the title text at that moment, and read in onLayout to
     * choose the branch.
     */
    private boolean rtl = false;

    public TitleAndCountLayout(Context context) {
        super(context);
    }

    public TitleAndCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleAndCountLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(ViewIds.message_title);
        countView = (TextView) findViewById(ViewIds.message_count);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The group always takes the full given width, whatever the measure mode.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        measureChildWithMargins(countView, widthMeasureSpec, 0,
                heightMeasureSpec, 0);
        MarginLayoutParams countParams = (MarginLayoutParams) countView.getLayoutParams();

        int widthUsed = countParams.leftMargin + countParams.rightMargin + countView.getMeasuredWidth();

        // The title gets the width that remains; e.g. 400 px minus a 40 px count with 8 px margins
        // on each side leaves 344 px.
        measureChildWithMargins(titleView, widthMeasureSpec, widthUsed,
                heightMeasureSpec, 0);

        this.rtl = isRtlText(titleView.getText().toString());

        int height = Math.max(titleView.getMeasuredHeight(),
                countView.getMeasuredHeight());

        setMeasuredDimension(width, height);
    }

    // 根据首字符的书写方向判断是否从右到左排列
    private static boolean isRtlText(String source) {
        boolean hasRTL = false;
        // Only the first character decides. A title that begins with an Arabic or Hebrew letter is
        // right-to-left; a title that begins with a Latin letter is not, even if it contains RTL
        // text later. A null or empty title counts as left-to-right.
        if (!TextUtils.isEmpty(source)) {
            byte directionality = Character.getDirectionality(source.charAt(0));
            if (Character.DIRECTIONALITY_RIGHT_TO_LEFT == directionality
                    || Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC == directionality
                    || Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING == directionality
                    || Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE == directionality) {
                hasRTL = true;
            }
        }
        return hasRTL;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;

            MarginLayoutParams countParams;

        // RTL: the count sits flush right, inside its right margin, and the title ends before the
        // count's left margin and the title's own right margin. With width 400, a 40 px count and
        // 8 px margins, the count starts at 352, and a 200 px title ends at 344 and starts at 144.
        if (rtl) {
            countParams = (MarginLayoutParams) countView.getLayoutParams();
            int topCount = (height - countView
                    .getMeasuredHeight()) / 2;
            int leftCount = width - countParams.rightMargin - countView.getMeasuredWidth();
            countView.layout(leftCount, topCount, leftCount
                    + countView.getMeasuredWidth(), topCount
                    + countView.getMeasuredHeight());

            int rightTitle = leftCount - countParams.leftMargin;

            MarginLayoutParams titleParams = (MarginLayoutParams) titleView
                    .getLayoutParams();

            int topTitle = (height - titleView.getMeasuredHeight()) / 2;
            int leftTitle = rightTitle - titleParams.rightMargin - titleView.getMeasuredWidth();
            titleView.layout(leftTitle, topTitle, leftTitle
                    + titleView.getMeasuredWidth(), topTitle
                    + titleView.getMeasuredHeight());
        } else {
            MarginLayoutParams titleParams = (MarginLayoutParams) titleView
                    .getLayoutParams();

            // LTR: the title starts at its left margin, and the count follows after the title's
            // right margin and the count's left margin.
            int leftTitle = titleParams.leftMargin;
            int topTitle = (height - titleView.getMeasuredHeight()) / 2;
            titleView.layout(leftTitle, topTitle, leftTitle
                    + titleView.getMeasuredWidth(), topTitle
                    + titleView.getMeasuredHeight());

            int leftCount = leftTitle
                    + titleView.getMeasuredWidth() + titleParams.rightMargin;

            countParams = (MarginLayoutParams) countView.getLayoutParams();
            int topCount = (height - countView
                    .getMeasuredHeight()) / 2;
            leftCount = leftCount + countParams.leftMargin;
            countView.layout(leftCount, topCount, leftCount
                    + countView.getMeasuredWidth(), topCount
                    + countView.getMeasuredHeight());
        }
    }


    /**
     * Children get margin params because measure and layout both cast their layout params to
     * MarginLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(
                MarginLayoutParams.WRAP_CONTENT,
                MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
