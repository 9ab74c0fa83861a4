/*
 * Handles clicks on the All Apps search bar: the market, back, search-field, more-menu and
 * web-search buttons, each after the theme click effect. The more-menu popup is built lazily on
 * first use, and its view, popup and width are stored on the searcher, where MoreMenuClickListener
 * and PopupDismissListener read them back.
 */
package com.telbenex.launcher.customitem.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.alterel.ui.widget.CmPopupWindow;
import com.cmcm.gl.view.GLView;
import com.telbenex.business.sdk.search.model.SearchEngine;
import com.telbenex.business.sdk.search.views.SearchEngineManager;
import com.telbenex.business.sdk.search.webview.SearchWebViewActivity;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.launcher.Halloween.phone.os.R;

/**
 * All Apps搜索UI上按钮点击监听器
 *
 */
class SearcherClickListener implements GLView.OnClickListener {
	final AllAppsSearcher searcher;

    SearcherClickListener(AllAppsSearcher s) {
        searcher = s;
    }
    @Override
	public void onClick(View v) {
    	
    	ThemeManager2.getInstance().playClickEffect(LauncherApplication.getInstance().getContext());
    	
        switch (v.getId()) {
        case R.id.allapp_market_btn_left:
            searcher.openMarket(v);
            break;
        case R.id.allapp_search_back_btn:
            // Back sets state 3 before hiding search; the other closers in this package set state
            // 2 or 1.
            searcher.setState(3);
            searcher.showSearch(false, true);
            break;
        case R.id.allapp_search_logo_label:
        case R.id.allapp_search_edit_layout:
            // Tapping the logo or the field opens search when it is hidden, then moves focus into
            // the edit box.
            if (!searcher.searchShown) {
                searcher.showSearch(true, true);
                searcher.onSearchOpened(1);
            }
            searcher.searchEdit.requestFocus();
            break;
        case R.id.allapp_switch_layout:
            showMoreMenu();
            break;
        case R.id.allapp_web_search:
            SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();

            if (engine != null) {
                // The URL is built from lastQuery, the last query whose results were shown, not
                // from the text currently in the box.
                Uri uri = Uri.parse(engine.getSearchUrl(searcher.lastQuery));
                // The page opens in SearchWebViewActivity, started for a result with request code
                // 13. This requires the searcher's context to be an Activity; search is closed
                // afterward.
                Intent intent = new Intent(searcher.getContext(), SearchWebViewActivity.class);
                intent.setData(uri);

                ((Activity) searcher.getContext()).startActivityForResult(intent, 13);

                searcher.closeSearch();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 显示更多按钮上对应的菜单
     */
    private void showMoreMenu() {
        UserBehaviorReporter.getInstance().report(false, "launcher_allapps_more", "value", "0");

        // The popup, its view and its width are built once and cached on the searcher; the width
        // is measured unconstrained, and only the first time.
        if (searcher.moreMenuPopup == null) {
            initMoreMenu();
        }
        if (searcher.moreMenuWidth == 0) {
            searcher.moreMenuView.measure(0, 0);
            searcher.moreMenuWidth = searcher.moreMenuView.getMeasuredWidth();
        }
        // A second tap on the more button closes the open menu instead of reopening it.
        if (searcher.moreMenuPopup.isShowing()) {
            searcher.moreMenuPopup.dismiss();
        } else {
            int[] location = searcher.anchorView.getLocationOnScreen();
            // Anchored to the screen's right edge, just below the bottom of the anchor view.
            searcher.moreMenuPopup.showAtLocation(searcher.anchorView.getWindowToken(), Gravity.RIGHT
                    | Gravity.TOP, 0, (location[1] + searcher.anchorView.getHeight()));
            if (searcher.callbacks != null) {
                searcher.callbacks.onMoreMenuVisibilityChanged(true);
            }
        }
    }

    /**
     * 初始化更多按钮上对应的菜单
     */
    private void initMoreMenu() {
        LayoutInflater inflater = LayoutInflater.from(searcher.getContext());
        searcher.moreMenuView = inflater.inflate(R.layout.allapps_change_item, null);
        searcher.moreMenuPopup = new CmPopupWindow(searcher.moreMenuView,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // The dismiss and click listeners are attached once here because the same popup is reused
        // for every later show.
        searcher.moreMenuPopup.setOnDismissListener(new PopupDismissListener(this));
        View.OnClickListener listener = new MoreMenuClickListener(this);
        searcher.moreMenuView.findViewById(R.id.allapps_horizontial)
                .setOnClickListener(listener);
        searcher.moreMenuView.findViewById(R.id.allapps_vertical)
                .setOnClickListener(listener);
    }

}
