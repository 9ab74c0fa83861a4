/*
 * Checks that a packaged font loads from the application's assets, and that loading the same path
 * again returns the very same Typeface. A path with no asset behind it must give null rather than
 * throw.
 */
package com.pelvinex.ad.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {

    @Test
    public void labelFontIsPackedAndLoadedOnce() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        Typeface label = FontCache.loadTypeface(assets, "fonts/OpenSans-Light-bold.ttf");
        assertNotNull(label);
        // assertSame, not assertEquals, so a cache that builds a new but equal Typeface would
        // fail.
        assertSame(label, FontCache.loadTypeface(assets, "fonts/OpenSans-Light-bold.ttf"));
    }

    @Test
    public void missingFontGivesNull() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        assertNull(FontCache.loadTypeface(assets, "fonts/none.ttf"));
    }
}
