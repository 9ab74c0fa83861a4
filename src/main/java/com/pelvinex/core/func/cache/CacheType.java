/*
 * The kinds of icon source, used by ImageCacheManager as part of its cache key.
 */
package com.pelvinex.core.func.cache;

/** Where a message's icon comes from: an installed app, the cover's own guides, a pushed icon. */
public enum CacheType {
    INSTALLED_APK,
    GUIDE_CUSTOM,
    GCM_ICON
}
