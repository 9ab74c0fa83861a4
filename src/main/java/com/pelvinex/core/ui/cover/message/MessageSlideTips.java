/*
 * Lays out a tips view with an arrow view right after it, both centred vertically. The arrow is
 * measured first, so the tips view only gets the width left over after the arrow and its margins.
 * The group takes the full width it is given and the taller child's height. The three
 * generateLayoutParams overrides give children margin params, and both measure and layout cast to
 * that type.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.ViewIds;

public class MessageSlideTips extends ViewGroup {
	private View tipsView;

	private View arrowView;

	public MessageSlideTips(Context context) {
		this(context, null);
	}

	public MessageSlideTips(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MessageSlideTips(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		inflate(context, LayoutIds.lk_layout_message_arrow_tip, this);
		tipsView = findViewById(ViewIds.message_tips);

		arrowView = findViewById(ViewIds.slide_arrow);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int wrapSize = MeasureSpec.getSize(widthMeasureSpec);

        // The arrow is measured at its natural size and then its width plus margins is reserved.
        // For example, a 30 px arrow with 4 px margins on each side leaves the tips view the given
        // width minus 38.
        measureChildWithMargins(arrowView, widthMeasureSpec, 0,
                heightMeasureSpec, 0);
        MarginLayoutParams arrowParams = (MarginLayoutParams) arrowView.getLayoutParams();

        int widthUsed = arrowParams.leftMargin + arrowParams.rightMargin + arrowView.getMeasuredWidth();

        measureChildWithMargins(tipsView, widthMeasureSpec, widthUsed,
                heightMeasureSpec, 0);

		// The height comes from the children's measured heights alone; padding and vertical
		// margins are not added.
		int wrapHeight = Math.max(arrowView.getMeasuredHeight(),
				tipsView.getMeasuredHeight());

		setMeasuredDimension(wrapSize, wrapHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;

		MarginLayoutParams tipsParams = (MarginLayoutParams) tipsView
				.getLayoutParams();
		int leftTips = tipsParams.leftMargin;
		// The tips view's top ignores its top margin, while the arrow's centred top below adds its
		// own topMargin.
		int topTips = (height - tipsView.getMeasuredHeight()) / 2;
		tipsView.layout(leftTips, topTips, leftTips
				+ tipsView.getMeasuredWidth(), topTips
				+ tipsView.getMeasuredHeight());

		// The cursor moves to the tips view's right edge plus its right margin; the arrow's left
		// margin is added after that.
		leftTips = leftTips + tipsView.getMeasuredWidth()
				+ tipsParams.rightMargin;

        MarginLayoutParams arrowParams = (MarginLayoutParams) arrowView.getLayoutParams();
        int topArrow = (height - arrowView.getMeasuredHeight()) / 2
                + arrowParams.topMargin;
        int leftArrow = leftTips + arrowParams.leftMargin;

        arrowView.layout(leftArrow, topArrow, leftArrow
                + arrowView.getMeasuredWidth(), topArrow
                + arrowView.getMeasuredHeight());
	}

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
