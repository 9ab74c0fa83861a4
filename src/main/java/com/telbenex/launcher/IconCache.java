/*
 * Turns activity icons into square bitmaps of one size and keeps them in a per-component map. All
 * access to the map goes through methods locked on this instance, so getIcon, remove and clear
 * don't interleave. getIcon does the lookups and fallbacks. toBitmap does all the resizing by
 * drawing into an iconSize canvas, and getDefaultIcon builds its bitmap once, lazily. After remove
 * or clear, the next getIcon for a component reads its icon again from the theme or the package
 * manager.
 */
package com.telbenex.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.theme.ThemeManager2;
import com.launcher.Halloween.phone.os.R;

import java.util.HashMap;

/**
 * Activity icons as bitmaps of the grid's icon size, read once from the package manager and kept
 * by component. The current theme's icon for the app's package comes first, then (HD icons on)
 * the activity's icon at the finest density the app has, else at the screen's; an activity whose
 * icon can't be read, or has no size, gets the default icon.
 */
public class IconCache {
    private final Context context;
    private final int iconSize;
    /**
     * Keyed by component rather than package, so two activities of one app keep separate icons. An
     * entry stays until remove or clear, and that includes the default icon cached for a component
     * whose icon failed to load.
     */
    private final HashMap<ComponentName, Bitmap> cache = new HashMap<>();
    /**
     * Built on first need and shared by every component that falls back to it; clear leaves it in
     * place.
     */
    private Bitmap defaultIcon;

    public IconCache(Context context, int iconSize) {
        this.context = context;
        this.iconSize = iconSize;
    }

    public synchronized Bitmap getIcon(Intent intent) {
        // A null intent, or one without an explicit component, can't be keyed, so it gets the
        // default icon and nothing is cached.
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component == null) {
            return getDefaultIcon();
        }
        Bitmap icon = cache.get(component);
        if (icon == null) {
            Bitmap themed = ThemeManager2.getInstance().getThemeIcon(component.getPackageName());
            if (themed != null) {
                // Scaled with filtering to an iconSize square, ignoring the aspect ratio; for
                // example, a 192x192 theme bitmap becomes 96x96 when iconSize is 96.
                icon = Bitmap.createScaledBitmap(themed, iconSize, iconSize, true);
                cache.put(component, icon);
                return icon;
            }
            Drawable drawable = null;
            try {
                // If getHdIcon throws NameNotFoundException, the getActivityIcon fallback is
                // skipped as well and the default icon is used.
                drawable = AppSettings.getInstance().isUseHdIcon() ? getHdIcon(component) : null;
                if (drawable == null) {
                    drawable = context.getPackageManager().getActivityIcon(component);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: the default icon stands in
            }
            // A drawable with no positive intrinsic width gets the default icon; any other
            // drawable is stretched to iconSize by toBitmap.
            icon = drawable == null || drawable.getIntrinsicWidth() <= 0 ? getDefaultIcon() : toBitmap(drawable);
            cache.put(component, icon);
        }
        return icon;
    }

    /** With HD icons on, the activity's icon at the finest density the app has, or null. */
    private Drawable getHdIcon(ComponentName component) throws PackageManager.NameNotFoundException {
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
        try {
            return context.getPackageManager().getResourcesForApplication(info.applicationInfo)
                    .getDrawableForDensity(info.getIconResource(), DisplayMetrics.DENSITY_XXXHIGH, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public Drawable getIconDrawable(Intent intent) {
        // Each call returns a new drawable, but all of them share the one cached bitmap.
        return new BitmapDrawable(context.getResources(), getIcon(intent));
    }

    /** A drawable of this app's resources, for the built-in shortcuts. */
    public Drawable getIcon(android.content.res.Resources resources, int resId) {
        // Not cached or resized: the drawable comes at the resources' own density and size.
        return resources.getDrawable(resId, null);
    }

    public synchronized void remove(ComponentName component) {
        cache.remove(component);
    }

    /** Forgets every icon, so that they are read again (for another theme). */
    public synchronized void clear() {
        cache.clear();
    }

    private Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            // Drawn through toBitmap so the fallback has exactly the same size as the real icons.
            defaultIcon = toBitmap(context.getResources().getDrawable(R.drawable.ic_default_app, null));
        }
        return defaultIcon;
    }

    private Bitmap toBitmap(Drawable drawable) {
        // ARGB_8888 keeps transparency. Setting the bounds to the full square stretches any
        // drawable, whatever its own size, to fill it.
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The same drawable as getIcon(resources, resId). */
    public Drawable getIconDrawable(android.content.res.Resources resources, int resId) {
        return getIcon(resources, resId);
    }
}
