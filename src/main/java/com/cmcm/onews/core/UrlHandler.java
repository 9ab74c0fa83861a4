/*
 * Hook interface that takes a context and a URL string and returns a boolean.
 */
package com.cmcm.onews.core;

import android.content.Context;

public interface UrlHandler {
	public boolean handleUrl(Context ctx, String url);
}
