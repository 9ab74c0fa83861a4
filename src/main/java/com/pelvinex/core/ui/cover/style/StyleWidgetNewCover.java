/*
 * Widget style for the new cover layout with empty hooks, so all display work comes from
 * BaseStyleWidget apart from hiding the deliver view.
 */
package com.pelvinex.core.ui.cover.style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.ui.cover.component.DeliverView;

public class StyleWidgetNewCover extends BaseStyleWidget {
	private DeliverView deliverView;

    public StyleWidgetNewCover(Context context) {
        super(context);
    }

    public StyleWidgetNewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleWidgetNewCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		deliverView = (DeliverView) findViewById(ViewIds.image_deliver);
		// Hidden right after inflation; the layout must contain image_deliver, or the call fails.
		deliverView.setVisibility(View.INVISIBLE);
	}

	public StyleConfig getStyle() {
		// Type 10 is the value that StyleConfig.getLayoutResId maps to the new cover layout.
		return new StyleConfig(0, 10);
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
