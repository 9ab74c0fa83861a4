package com.telbenex.launcher.business;

import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.util.LauncherPrefs;

import java.util.List;

/**
 * Stores the last check time and hash in prefs. For example, key "dock" gives "replace_dock_time"
 * and "replace_dock_hash".
 */
class ReplaceHashChecker {

	final ReplaceHashProvider		owner;

	private String					timeKey;
	private String					hashKey;
	private String					configKey;

	private long					lastTime;
	private int						lastHash;

	public ReplaceHashChecker(ReplaceHashProvider provider, String key, String configKey) {
		owner = provider;

		timeKey = "replace_" + key + "_time";
		hashKey = "replace_" + key + "_hash";

		lastTime = LauncherPrefs.getInstance().getLong(timeKey, 0L);
		lastHash = LauncherPrefs.getInstance().getInt(hashKey, 0);

		this.configKey = configKey;
	}

	public void saveState(List data, int start) {
		// Restarts the interval and replaces the stored baseline hash.
		lastTime = System.currentTimeMillis();
		LauncherPrefs.getInstance().putLong(timeKey, lastTime);
		lastHash = ReplaceHashProvider.computeHash(data, start);
		LauncherPrefs.getInstance().putInt(hashKey, lastHash);
	}

	/**
	 * enter one state, first time need create a time stamp, when the interal
	 * have expired it will compute hash and,if hash changed.update the hash if
	 * hash same return true
	 * 
	 * @param data
	 * @param start
	 * @return if persistent keep
	 */
	public boolean shouldRefresh(List data, int start) {
		int interval = AppSettings.getInstance().getIntervalByKey(configKey);
		if (interval == 0) {
			// feature disable;
			return false;
		}

		// Zero means no saved state. The first call only records a baseline and returns false.
		if (lastTime == 0) {
			lastTime = System.currentTimeMillis();
			LauncherPrefs.getInstance().putLong(timeKey, lastTime);
			lastHash = ReplaceHashProvider.computeHash(data, start);
			LauncherPrefs.getInstance().putInt(hashKey, lastHash);
			return false;
		}

		long time = System.currentTimeMillis();

		// Interval is in milliseconds; with lastTime 1000 and interval 500, checks start at 1500.
		// lastTime is not advanced when the hash changes, so every later call recomputes it.
		if (time >= lastTime + interval) {
			int hash = ReplaceHashProvider.computeHash(data, start);

			if (hash == lastHash) {
				// interval pass,no need update just return true
				return true;
			}

			lastHash = hash;
			LauncherPrefs.getInstance().putInt(hashKey, lastHash);
		}
		return false;
	}
}
