/*
 * Widget style with no entrance or visibility behaviour of its own; the date, time and alarm
 * display come from BaseStyleWidget, and the only extra step hides the deliver view.
 */
package com.pelvinex.core.ui.cover.style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.ui.cover.component.DeliverView;

public class StyleWidgetFirst extends BaseStyleWidget {
	private DeliverView deliverView;

    public StyleWidgetFirst(Context context) {
        super(context);
    }

    public StyleWidgetFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleWidgetFirst(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		deliverView = (DeliverView) findViewById(ViewIds.image_deliver);
		// The layout must contain image_deliver, or this call fails; the view is kept but hidden.
		deliverView.setVisibility(View.INVISIBLE);
	}

	public StyleConfig getStyle() {
		// Kind 0 and type 0, which getLayoutResId maps to the default style layout.
		return new StyleConfig(0, 0);
	}
	@Override
	protected void onStyleVisibilityChanged(boolean visible) {
		
	}

	@Override
	protected void onStyleStart() {
		
	}

	@Override
	protected void onStyleEnter(boolean isDraggingFast) {
		
	}
}
