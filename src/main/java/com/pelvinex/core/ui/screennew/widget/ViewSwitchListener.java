/*
 * Records every page the cover settles on in the owner widget, and on page 0 asks the
 * CoverController singleton to close the cover. The closing call carries either fixed defaults or
 * the pending CoverInfo's callback and flags.
 */
package com.pelvinex.core.ui.screennew.widget;

import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.UnlockScene;
import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.CoverInfo;
import com.pelvinex.core.ui.cover.widget.ScrollableView;

/**
 * Follows the cover's pages. Page 1 is the centre page; reaching page 0 unlocks: the cover closes
 * and the task waiting for the unlock, if any, runs.
 */
class ViewSwitchListener implements ScrollableView.OnViewSwitchListener {

    final ScreenCenterWidget owner;

    ViewSwitchListener(ScreenCenterWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onViewSwitched(int page, CoverInfo pending) {
        // Stored before any unlock starts, so the widget holds the latest page even when the cover
        // is about to close.
        owner.currentPage = page;
        if (page == 0) {
            // With no pending task, the scene is marked as a right-scroll unlock and switchOut
            // gets a null callback, false and true. Otherwise the pending entry's callback, doing
            // and unlock values pass through unchanged.
            if (pending == null) {
                LockerActivity.setScene(UnlockScene.RightScroll);
                CoverController.getInstance().switchOut(page, null, false, true);
            } else {
                CoverController.getInstance().switchOut(page, pending.callback, pending.doing, pending.unlock);
            }
        }
    }
}
