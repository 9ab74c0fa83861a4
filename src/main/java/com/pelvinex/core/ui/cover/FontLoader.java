/*
 * A thin static wrapper that passes the context's AssetManager and the path to
 * FontCache.loadTypeface and returns its result unchanged.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.graphics.Typeface;

import com.pelvinex.ad.config.FontCache;

/** Typefaces of the cover's texts, by asset path, through FontCache. */
public class FontLoader {

    public static Typeface getTypeface(Context context, String font) {
        return FontCache.loadTypeface(context.getAssets(), font);
    }
}
