/*
 * Stores a new package list on StyleAdapter, refreshes it and updates older ads with a copy of the
 * packages, then empties all three ad lists and resets pendingSources to 2.
 */
package com.telbenex.launcher.business;

import java.util.ArrayList;
import java.util.List;

class StylePkgListListener implements PkgListListener {

	final StyleAdapter	adapter;

	StylePkgListListener(StyleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPackagesLoaded(List packages) {
		adapter.packages = packages;
		adapter.refresh();
		adapter.updatePackagesInOldAds(new ArrayList(adapter.packages));
		adapter.loadedAds.clear();
		adapter.fbAds.clear();
		adapter.picksAds.clear();
		adapter.pendingSources = 2;
	}

}
