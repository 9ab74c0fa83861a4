/*
 * Builds content URIs for the favorites table, each carrying a notify query flag set to true or
 * false.
 */
package com.telbenex.launcher;

import android.net.Uri;

public final class FavoritesUris implements FavoriteColumns {
	static final Uri favoritesNotifyUri = Uri.parse("content://com.launcher.Halloween.phone.os.settings/favorites?notify=true");
	static final Uri favoritesSilentUri = Uri.parse("content://com.launcher.Halloween.phone.os.settings/favorites?notify=false");

	/**
	 * Appends the row id as a path segment; for example, id 7 with notify false ends in
	 * favorites/7?notify=false.
	 */
	static Uri getFavoriteUri(long id, boolean notify) {
		return Uri.parse("content://com.launcher.Halloween.phone.os.settings/favorites/" + id +
                "?notify=" + notify);
	}
}
