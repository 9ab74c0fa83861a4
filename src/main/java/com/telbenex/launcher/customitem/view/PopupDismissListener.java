/*
 * Tells the searcher's callbacks, when present, that the more-menu popup is gone, however it was
 * dismissed; SearcherClickListener attaches it when it builds that popup.
 */
package com.telbenex.launcher.customitem.view;

import android.widget.PopupWindow;

/**
 * All Apps搜索UI上更多按钮弹出菜单消失监听器
 *
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SearcherClickListener owner;

    PopupDismissListener(SearcherClickListener l) {
        owner = l;
    }
    @Override
    public void onDismiss() {
        if (owner.searcher.callbacks != null) {
            owner.searcher.callbacks.onMoreMenuVisibilityChanged(false);
        }
    }
}
