/*
 * Process-wide icon cache keyed by source type and package name. loadIcon looks up the key; on a
 * miss it asks the package manager for the app's icon or falls back to this app's own icon, stores
 * the result, then sets it on the view. loadActivityIcon goes through loadIcon only when no
 * activity is given.
 */
package com.pelvinex.core.func.cache;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.pelvinex.common.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons of the cover's messages, kept once loaded: an installed app's icon, or for the
 * cover's own messages (guides, pushed icons, no package) this app's icon.
 */
public class ImageCacheManager {

    private static final ImageCacheManager instance = new ImageCacheManager();

    private final Map<String, Drawable> cache = new HashMap<String, Drawable>();

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public void loadIcon(ImageView view, String packageName, CacheType type) {
        Context context = AppContextHolder.getInstance().getContext();
        // The key is the type plus the package, e.g. INSTALLED_APK with package p gives
        // "INSTALLED_APK:p". A null package gives a "null" suffix, so all package-less requests of
        // one type share one entry.
        String key = type + ":" + packageName;
        Drawable icon = cache.get(key);
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            try {
                // Only INSTALLED_APK with a package asks for that package's icon. Any other type,
                // or a null package, gets this app's icon.
                icon = type == CacheType.INSTALLED_APK && packageName != null
                        ? pm.getApplicationIcon(packageName) : context.getApplicationInfo().loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed also gets this app's icon. That fallback is
                // cached under the key, so later calls for the package reuse it without asking
                // again.
                icon = context.getApplicationInfo().loadIcon(pm);
            }
            cache.put(key, icon);
        }
        view.setImageDrawable(icon);
    }

    public void loadActivityIcon(ImageView view, ActivityInfo info) {
        if (info == null) {
            loadIcon(view, null, CacheType.GUIDE_CUSTOM);
        } else {
            // Activity icons are loaded on every call and are not cached.
            view.setImageDrawable(info.loadIcon(AppContextHolder.getInstance().getContext().getPackageManager()));
        }
    }

    public void loadAppIcon(ImageView view, ActivityInfo info) {
        loadActivityIcon(view, info);
    }
}
