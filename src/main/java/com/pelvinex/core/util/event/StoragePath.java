/*
 * Resolves a base directory once and caches it: the first StorageDirs path, or the external
 * storage directory if that list is null or empty.
 */
package com.pelvinex.core.util.event;

import android.os.Environment;

import java.util.List;

public class StoragePath {
	private static String cachedPath = null;

	public static String getBasePath() {
		if (cachedPath == null) {
			StorageDirs storageDirs = new StorageDirs();
			List<String> paths = storageDirs.getPaths();
			if (paths != null && !paths.isEmpty()) {
				cachedPath = paths.get(0);
			} else {
				cachedPath = Environment.getExternalStorageDirectory().getPath();
			}
		}

		return cachedPath;
	}
}
