/*
 * Pull-to-refresh container whose refreshable content is a vertical GLScrollView built by
 * createScrollView. isReadyForPullStart and isReadyForPullEnd report whether that content sits at
 * its top or bottom edge, and neither reports ready while scrolling is locked.
 */
package com.telbenex.launcher.folder.refresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLScrollView;

public class PullToRefreshScrollView extends
        FolderRefreshConfig {

	@Override
	protected View createRefreshableView(final Context context,
	        final AttributeSet attrs) {
		GLScrollView scrollView = createScrollView(context, attrs);

		return scrollView;
	}

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(final Context context,
	        final AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollView(Context context, RefreshMode mode) {
		super(context, mode);
	}

	public PullToRefreshScrollView(Context context, RefreshMode mode,
	        AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getScrollDirection() {
		return Orientation.VERTICAL;
	}

	protected MyScrollView createScrollView(Context context, AttributeSet attrs) {
		MyScrollView sv;
		// From API 9 the scroll view is a GingerbreadScrollView handed this container; older
		// releases get a plain MyScrollView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			sv = new GingerbreadScrollView(this, context, attrs);
		} else {
			sv = new MyScrollView(context, attrs);
		}

		return sv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		boolean returnVal = false;

		if (!isScrollLocked()) {
			returnVal = ((GLScrollView) refreshableView)
			        .getScrollY() == 0;
		}

		return returnVal;
	}

	@Override
	protected boolean isReadyForPullEnd() {

		boolean returnVal = false;

		if (!isScrollLocked()) {
			View scrollViewChild = ((GLScrollView) refreshableView)
			        .getChildAt(0);
			if (null != scrollViewChild) {
				GLScrollView sv = ((GLScrollView) refreshableView);
				// Counts as the bottom once scrolled at least child height minus this view's
				// height: a 1000 px child in a 400 px view is ready from scrollY 600.
				returnVal = sv.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
			}
		}

		return returnVal;
	}

	public void resetIfRefreshing() {
		// Only an active refresh is reset; otherwise the call does nothing.
		if (isRefreshing()) {
			setState(RefreshState.RESET, new boolean[0]);
		}

	}

}
