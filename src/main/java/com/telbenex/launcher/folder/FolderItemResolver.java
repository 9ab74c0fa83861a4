/*
 * Maps an installed-app record to the item a FolderContainer shows, or to null to hide it, using
 * the container's recommendMap and its cached recommendItems. create tries, in order:
 * alternate-mode delegation, a match on a pending key, a special package item, then a lookup by
 * package name in recommendMap. Returning entries from recommendItems when the key matches reuses
 * existing item objects instead of building a new one each call.
 */
package com.telbenex.launcher.folder;

import android.text.TextUtils;

import com.cmcm.recommend.data.RecommendApp;
import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.AppInfoEntry;

import java.util.List;

class FolderItemResolver implements FolderItemFactory {
	final FolderContainer folder;

	FolderItemResolver(FolderContainer container) {
		folder = container;
	}

	@Override
	public AppItemInfo create(AppInfo2 info, List recommendList) {
		AppItemInfo item = null;
		if (LauncherApplication.isAlternateMode()) {
			return folder.resolveAlternate(info, recommendList);
		}

		if (info.pendingAppKey != null) {
			for (Object obj : folder.recommendItems) {
				AppItemInfo recommendItem = (AppItemInfo) obj;
				if (info.pendingAppKey.equals(recommendItem.appKey)) {
					// Clearing the pending key makes the match one-shot: the next call for the
					// same info goes on to the ordinary lookup.
					info.pendingAppKey = null;
					return recommendItem;
				}
			}
		}

		for (String app : FolderContainer.SPECIAL_PACKAGES) {
			if (app.equals(info.getPackageName())) {
				item = folder.getSpecialItem();
				if (item != null) {
					return item;
				} else {
					// A special package with no special item stops the scan and falls through to
					// the ordinary checks below.
					break;
				}
			}
		}

		if (TextUtils.isEmpty(info.title)) { // 如果这个item没有name，直接不显示
			return null;
		}

		if (folder.recommendMap == null) {
			return null;
		}

		if (folder.recommendMap.containsKey(info.getPackageName())) {
			String recommendUrl = ((RecommendApp) folder.recommendMap.get(info.getPackageName())).getAppKey();
			String name = RecommendApp.getAppName(LauncherApplication.getAppContext(), recommendUrl);

			// Invisible or external keys become the placeholder only when a non-null recommendList
			// lacks this package; otherwise they go on to the key match below.
			if (RecommendApp.isInvisibleKey(recommendUrl) || RecommendApp.isExternalKey(recommendUrl)) {
				// flag bit 1 excludes the item from the placeholder replacement
				if ((info.flags & 1) == 0
						&& recommendList != null
						&& !recommendList.contains(new AppInfoEntry(
								null, info.getPackageName()))) {
					item = folder.getPlaceholderItem();
					if (item == null) {
						item = new AppItemInfo();
						item.appKey = RecommendApp.PLACEHOLDER_KEY;
						item.title = RecommendApp.getAppName(
								LauncherApplication.getAppContext(),
								RecommendApp.PLACEHOLDER_KEY);
					}
					return item;
				}
			}

			for (Object obj : folder.recommendItems) {
				AppItemInfo recommendItem = (AppItemInfo) obj;
				// Keys match ignoring case here, unlike the exact match on pendingAppKey above.
				if (recommendUrl.equalsIgnoreCase(recommendItem.appKey)) {
					return recommendItem;
				}
			}
			item = new AppItemInfo();
			item.title = name;
			item.appKey = recommendUrl;
			return item;
		}
		return null;
	}
}
