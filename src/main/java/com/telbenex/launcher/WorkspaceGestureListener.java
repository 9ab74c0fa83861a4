/*
 * Turns gestures on the page overview into actions on the owning WorkspaceView. A long press on a
 * page starts dragging it. A tap hits the add button, a page's bottom or center button, or
 * otherwise jumps to that page. Hit tests reuse owner.tempRect.
 */
package com.telbenex.launcher;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

class WorkspaceGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WorkspaceView owner;

	WorkspaceGestureListener(WorkspaceView owner) {
		this.owner = owner;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Dragging needs at least two pages; the first page whose rectangle holds the press is
		// dragged, after the press point is stored in downX and downY.
		if (owner.pageContainer.getChildCount() > 1) {
			for (int i = 0; i < owner.pageContainer.getChildCount(); i++) {
				WorkspaceItemView itemView = (WorkspaceItemView) owner.pageContainer.getChildAt(i);
				owner.getPageRect(itemView, owner.tempRect);
				if (owner.tempRect.contains((int) e.getX(), (int) e.getY())) {
					owner.downX = e.getX();
					owner.downY = e.getY();
					owner.startDrag(itemView);
					owner.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					break;
				}
			}
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean showWidget = false;
		if (owner.addButton != null) {
			owner.addButton.getHitRect(owner.tempRect);
			if (owner.tempRect.contains((int) e.getX(), (int) e.getY())) {
				owner.onAddButtonClick();
				return true;
			}
		}

		for (int i = 0; i < owner.pageContainer.getChildCount(); i++) {
			WorkspaceItemView itemView = (WorkspaceItemView) owner.pageContainer.getChildAt(i);
			if (owner.isValidPage(itemView)) {
				owner.getPageRect(itemView, owner.tempRect);
				if (owner.tempRect.contains((int) e.getX(), (int) e.getY())) {
					showWidget = true;
					// The bottom button zone rises buttonSize plus buttonMargin above the page
					// bottom and is buttonSize wide at the center. With bottom 800, size 60,
					// margin 20 and center 300, y must lie in (720, 800) and x in (270, 330).
					if (e.getY() > owner.tempRect.bottom - WorkspaceView.buttonSize - WorkspaceView.buttonMargin
							&& e.getY() < owner.tempRect.bottom
							&& e.getX() < owner.tempRect.centerX() + WorkspaceView.buttonSize / 2
							&& e.getX() > owner.tempRect.centerX() - WorkspaceView.buttonSize / 2) {
						// tap on the button at the bottom of the page
						owner.onBottomButtonClick(itemView);
					} else {
                        if (itemView.hasCenterButton) {
                            int centerX = (owner.tempRect.right + owner.tempRect.left) / 2;
                            // The center button is tested as a square of half-side buttonMargin,
                            // centered midway between the page top and the top of the bottom
                            // button.
                            int centerY = (owner.tempRect.bottom - WorkspaceView.buttonSize + owner.tempRect.top) / 2;
                            if (e.getY() > centerY - WorkspaceView.buttonMargin
                                    && e.getY() < centerY + WorkspaceView.buttonMargin
                                    && e.getX() < centerX + WorkspaceView.buttonMargin
                                    && e.getX() > centerX - WorkspaceView.buttonMargin) {
                                // tap on the button in the middle of the page
                                owner.onCenterButtonClick(itemView);
                                break;
                            }
                        }
						// Without a launcher, the page container is rotated to cancel this page's
						// own Y rotation.
						Launcher launcher = LauncherApplication.getInstance().getLauncher();
						if (launcher != null) {
							launcher.getWorkspace().moveToPage(owner.pages.indexOf(itemView), false);
						} else {
							owner.pageContainer.animate().rotationY(-itemView.getRotationY());
						}
					}
					break;
				}
			}
		}
		return showWidget;
	}
}
