/*
 * Loads a slot's ads in stages. start reads installed package names on a worker and posts them to
 * a StylePkgListListener. refresh asks both sources. Each answer enters onAdsLoaded, which merges
 * only when pendingSources reaches zero and then runs onLoaded. The shared lists and the counter
 * are package-visible because those callback classes work on them.
 */
package com.telbenex.launcher.business;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alterel.ui.app.market.Ad;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ads of a market slot beside the installed apps: start() reads the installed packages
 * (StylePkgListListener hears them), which asks the ad network (StyleFbCallback) and the market's
 * picks (StylePicksCallback) again. The picks whose apps are installed are left out (splitAds);
 * when both have answered, the network's ads and then the picks, one per package, are the slot's.
 */
class StyleAdapter {

	/**
	 * Bounds both what each source is asked for and the size of the merged list.
	 */
	static final int		COUNT		= 8;

	private final Context	context;
	private final String	posId;
	private final Runnable	onLoaded;

	/**
	 * Holds installed package names. splitAds tests membership against it, so it must be filled
	 * before a split is meaningful.
	 */
	List					packages	= new ArrayList();
	final List<Ad>			loadedAds	= new ArrayList<Ad>();
	final List<Ad>			fbAds		= new ArrayList<Ad>();
	final List<Ad>			picksAds	= new ArrayList<Ad>();
	/**
	 * Counts the sources still to answer. onAdsLoaded decrements it and merges once it is zero or
	 * below.
	 */
	int						pendingSources;

	StyleAdapter(Context context, String posId, Runnable onLoaded) {
		this.context = context;
		this.posId = posId;
		this.onLoaded = onLoaded;
	}

	void start() {
		final PkgListListener listener = new StylePkgListListener(this);
		ThreadUtils.runOnWorker(new Runnable() {
			@Override
			public void run() {
				final List<String> installed = new ArrayList<String>();
				// Reading every installed package can be slow, which is why this runs on the
				// worker; only the names are kept.
				for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
					installed.add(info.packageName);
				}
				// The names are posted back so the listener does not run on the worker.
				ThreadUtils.post(new Runnable() {
					@Override
					public void run() {
						listener.onPackagesLoaded(installed);
					}
				});
			}
		});
	}

	/** Asks both sources for the slot's ads; their answers come later. */
	void refresh() {
		new StyleFbCallback(this).request(posId, COUNT);
		new StylePicksCallback(this).requestPicks(context, posId, COUNT);
	}

	/** The ads shown before learn whether their apps are installed now. */
	void updatePackagesInOldAds(List installed) {
		for (Ad ad : loadedAds) {
			// contains is a linear search of the given list for each ad.
			ad.setInstalled(installed.contains(ad.getPkg()));
		}
	}

	/** The ads whose apps aren't installed go to privateAds, the others to highRisks. */
	void splitAds(List<Ad> ads, List<Ad> privateAds, List<Ad> highRisks) {
		for (Ad ad : ads) {
			(packages.contains(ad.getPkg()) ? highRisks : privateAds).add(ad);
		}
	}

	void onAdsLoaded(List<Ad> ads, AdSource source) {
		(source == AdSource.FB ? fbAds : picksAds).addAll(ads);
		if (--pendingSources > 0) {
			return;
		}
		loadedAds.clear();
		Set<String> pkgs = new HashSet<String>();
		List<Ad> all = new ArrayList<Ad>(fbAds);
		all.addAll(picksAds);
		for (Ad ad : all) {
			// Keeps up to COUNT ads, and the first ad for each package wins. For example, packages
			// A, A, B keep the first A and then B.
			if (loadedAds.size() < COUNT && pkgs.add(ad.getPkg())) {
				loadedAds.add(ad);
			}
		}
		// Runs only after loadedAds is rebuilt, so the callback sees the new list.
		onLoaded.run();
	}

	/** The ad's index among the slot's ads, -1 for one it doesn't show. */
	int getPosition(Ad ad) {
		return loadedAds.indexOf(ad);
	}
}
