/*
 * Loads typefaces from app assets by path and caches each result, failures included, in one map
 * that is locked during each lookup.
 */
package com.pelvinex.ad.config;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public final class FontCache {

	/** Cache for the loaded typefaces. */
	private static final HashMap cache = new HashMap();

	public static Typeface loadTypeface(AssetManager assets, String fontFamily) {

		synchronized (cache) {
			try {
				if (!cache.containsKey(fontFamily)) {

					Typeface t = Typeface.createFromAsset(assets, fontFamily);
					cache.put(fontFamily, t);
				}

				return (Typeface) cache.get(fontFamily);
			} catch (Exception e) {
				Log.w("Calligraphy", "Can't create asset from "
						+ fontFamily
						+ ". Make sure you have passed in the correct path and file name.", e);
				// Storing null keeps the key present, so a later call for the same path skips
				// loading and returns null without retrying.
				cache.put(fontFamily, null);
				return null;
			}
		}

	}

}
