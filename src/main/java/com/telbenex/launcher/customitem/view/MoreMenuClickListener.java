/*
 * Handles the two layout choices in the search bar's more-menu. Each choice plays the theme click
 * effect, reports which one was tapped, asks the searcher's callbacks to switch the All Apps
 * layout, and then dismisses the popup.
 */
package com.telbenex.launcher.customitem.view;

import android.view.View;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.launcher.Halloween.phone.os.R;

/**
 * 搜索框更多按钮菜单点击监听器
 *
 */
class MoreMenuClickListener implements View.OnClickListener {
    final SearcherClickListener owner;

    MoreMenuClickListener(SearcherClickListener l) {
        owner = l;
    }
    @Override
    public void onClick(View v) {
        ThemeManager2.getInstance().playClickEffect(LauncherApplication.getInstance().getContext());

        switch (v.getId()) {
            case R.id.allapps_horizontial:
                // Without callbacks, neither the report nor the switch happens, but the popup is
                // still closed below.
                if (owner.searcher.callbacks != null) {
                    UserBehaviorReporter.getInstance().report(false, "launcher_allapps_more", "value", "1");
                    owner.searcher.callbacks.switchToHorizontal();
                }
                break;
            case R.id.allapps_vertical:
                if (owner.searcher.callbacks != null) {
                    UserBehaviorReporter.getInstance().report(false, "launcher_allapps_more", "value", "2");
                    owner.searcher.callbacks.switchToVertical();
                }
                break;
            default:
                break;
        }

        // Dismissing fires the PopupDismissListener attached in initMoreMenu, which reports the
        // menu as hidden.
        owner.searcher.moreMenuPopup.dismiss();
    }

}
