/*
 * Turns a proposed scroll past either end of the content into a header offset on a
 * FolderRefreshConfig, but only when its mode permits pulling. A new position between
 * -fuzzyThreshold and scrollRange plus fuzzyThreshold leaves the view untouched.
 */
package com.telbenex.launcher.folder.refresh;

import android.annotation.TargetApi;

@TargetApi(9)
public final class OverScrollHelper {

	public static void overScroll(FolderRefreshConfig view, int deltaX,
			int scrollX, int deltaY, int scrollY, int scrollRange,
			boolean isTouchEvent) {
		overScroll(view, deltaX, scrollX, deltaY, scrollY, scrollRange, 0, 1.0f,
				isTouchEvent);
	}

	public static void overScroll(FolderRefreshConfig view, int deltaX,
			int scrollX, int deltaY, int scrollY, int scrollRange,
			int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
		int oldScrollValue;
		int newScrollValue;
		int threshold;
		oldScrollValue = view.getScrollY();
		if (!view.getMode().permitsPull()) {
			return;
		}
		newScrollValue = scrollY + deltaY;
		threshold = 0 - fuzzyThreshold;
		if (newScrollValue < threshold) {
			// Example: scrollY 0, deltaY -30, current offset -20 and scale 1 give -30, below
			// threshold 0, so the header offset becomes (-30 + -20) * 1 = -50.
			newScrollValue = (int) ((newScrollValue + oldScrollValue)
					* scaleFactor);

			// The state moves to OVERSCROLLING only when the header starts from offset 0, not on
			// each further step.
			if (oldScrollValue == 0) {
				view.updateState(RefreshState.OVERSCROLLING, new boolean[0]);
			}

			view.setHeaderScroll(newScrollValue);
			view.onOverScroll();
		} else {
			threshold = scrollRange + fuzzyThreshold;
			if (newScrollValue > threshold) {
				newScrollValue = (int) ((newScrollValue + oldScrollValue - scrollRange)
						* scaleFactor);

				if (oldScrollValue == 0) {
					view.updateState(RefreshState.OVERSCROLLING, new boolean[0]);
				}

				view.setHeaderScroll(newScrollValue);
				view.onOverScroll();
			}
		}
	}
}
