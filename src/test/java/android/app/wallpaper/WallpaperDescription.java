package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its
 * methods, and the SDK 35 framework jar lacks it, so any WallpaperManager call fails without it.
 */
public final class WallpaperDescription {
}
