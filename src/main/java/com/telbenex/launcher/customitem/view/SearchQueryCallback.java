/*
 * Used as a StringFilter only for its side effects: matches clears search state, sets the All Apps
 * view to state 4, closes a shown search UI, dismisses an open options popup, and always returns
 * false.
 */
package com.telbenex.launcher.customitem.view;

import com.telbenex.business.sdk.StringFilter;

/**
 * 重置All Apps视图状态并关闭搜索界面和弹出菜单
 * 
 */
class SearchQueryCallback implements StringFilter {
	final AllAppsView view;

	SearchQueryCallback(AllAppsView v) {
		view = v;
	}

	@Override
	public boolean matches(String s) {
		view.clearSearchState();
		view.setState(4);

		if (view.searcher != null && view.searcher.isSearchShown()) {
			view.searcher.setState(1);
			view.searcher.showSearch(false, false);
		}
		if ((view.optionsPopup != null) && (view.optionsPopup.isShowing())) {
			view.optionsPopup.dismiss();
		}
		return false;
	}
}
