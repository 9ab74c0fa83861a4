/*
 * Rebuilds custom launcher shortcut items from stored intent URIs. create parses the URI, reads
 * the "custome_class_name" extra and picks the matching subclass, and most items then receive the
 * parsed intent through setIntent. Folder-app and theme-push items are built by helper methods,
 * which parse the URI again, require a non-empty title extra and attach a bitmap before setIntent.
 * createDefaultThemePush composes a fresh intent from stored theme data and passes its URI back
 * through createThemePush.
 */
package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.ThemePushListener;
import com.telbenex.launcher.ThemePushManager;
import com.telbenex.launcher.applock.AppLockManager;
import com.telbenex.launcher.promotion.DataSourceTypes;
import com.telbenex.launcher.promotion.PromotionManager;
import com.telbenex.launcher.promotion.handler.ThemePushIconHandler;

import java.net.URISyntaxException;
import java.util.List;

public class CustomShortcutFactory {
    public static CustomShortcutItem create(Context context, String uri, IconCache iconCache) {
        CustomShortcutItem item = null;
        Intent intent = null;
        try {
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The class-name extra alone decides the type, and names are compared exactly, except for
        // the folder-app prefix below.
        String className = intent.getStringExtra("custome_class_name");
        if (className.equals("com.telbenex.launcher.customitem.CleanMemoryShortcutInfo")) {
            item = new CleanMemoryShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.AllAppsShortcutInfo")) {
            item = new AllAppsShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.RecentlyOpenedShortcutInfo")) {
            item = new RecentlyOpenedShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.FeedbackShortcutInfo")) {
            item = new FeedbackShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.WallpaperShortcutInfo")) {
            item = new WallpaperShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.MarketShortcutInfo")) {
            item = new MarketShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.AppManagerShortcutInfo")) {
            item = new AppManagerShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.NetManagerShortcutInfo")) {
            item = new NetManagerShortcutInfo();
        } else if (className.equals(MessageSpiritShortcutInfo.CLASS_NAME)) {
            item = new MessageSpiritShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.BatteryShortcutInfo")) {
            item = new BatteryShortcutInfo();
        } else if (className.equals(AlteRelShortcutInfo.CLASS_NAME)) {
            item = new AlteRelShortcutInfo();
        } else if (className.equals(CMSecurityShortcutInfo.CLASS_NAME)) {
            item = new CMSecurityShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.CMBrowserShortcutInfo")) {
            item = new CMBrowserShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.ChangeWallpaperShortcutInfo")) {
            item = new ChangeWallpaperShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.CMClubShortcutInfo")) {
            item = new CMClubShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.AppLockShortcutInfo")) {
            item = new AppLockShortcutInfo();
            // An app-lock item is also handed to AppLockManager as soon as it exists, before its
            // intent is set.
            AppLockManager.getInstance().setShortcutInfo((AppLockShortcutInfo) item);
        } else if (className.equals("com.telbenex.launcher.customitem.ThemeShortcutInfo")) {
            item = new ThemeShortcutInfo();
        } else if (className.equals(CMLockShortcutInfo.CLASS_NAME)) {
            item = new CMLockShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.FinanceShourtcutInfo")) {
            item = new MagicShowShourtcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.UpgradeShortcutInfo")) {
            item = new UpgradeShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.ThemeLockerShortcutInfo")) {
            item = new ThemeLockerShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.SortAppsShortcutInfo")) {
            item = new SortAppsShortcutInfo();
        } else if (className.equals("com.telbenex.launcher.customitem.EffectManagementShortcutInfo")) {
            item = new EffectManagementShortcutInfo();
        } else if (className.contains("com.telbenex.launcher.customitem.FolderAppShortcutInfo.")) {
            item = createFolderApp(context, uri, iconCache, BoostThemeData.loadIcon(className.substring("com.telbenex.launcher.customitem.FolderAppShortcutInfo.".length())));
        } else if (className.equals("com.telbenex.launcher.customitem.ThemePushShortcutInfo")) {
            // Without an id extra, a default theme push is built from stored theme data. With an
            // id, the item exists only when ThemePushManager has a push icon, and is null
            // otherwise.
            if (!intent.hasExtra("thempushshortinfo_id")) {
                item = createDefaultThemePush(context, iconCache);
            } else {
                Bitmap bitmap = ThemePushManager.getInstance().getPushIcon();
                if (bitmap != null) {
                    item = createThemePush(context, uri, iconCache, bitmap);
                }
            }
        } else if (className.equals("com.telbenex.launcher.customitem.LiveWallpaperShortcutInfo")) {
            item = new LiveWallpaperShortcutInfo();
        } else {
            // Any other name is rejected with an exception rather than returning null.
            throw new IllegalArgumentException("Illegal CUSTOM Intent");
        }
        // A null item is returned as it is, and theme-push items skip this step because
        // createThemePush has already set their intent.
        if (!(item == null || (item instanceof ThemePushShortcutInfo))) {
            item.setIntent(context, intent, iconCache);
        }
        return item;
    }

    public static CustomShortcutItem createThemePush(Context context, String uri, IconCache iconCache, Bitmap bitmap) {
        ThemePushShortcutInfo thempush = null;
        try {
            Intent intent = Intent.parseUri(uri, 0);
            // A missing or empty title gives null, as does a URI that fails to parse.
            if (!TextUtils.isEmpty(intent.getStringExtra("thempushshortinfo_title"))) {
                thempush = new ThemePushShortcutInfo();
                thempush.setBitmap(bitmap);
                thempush.setIntent(context, intent, iconCache);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return thempush;
    }

    public static CustomShortcutItem createDefaultThemePush(Context context, IconCache iconCache) {
        CustomShortcutItem info = null;
        // Sources are tried in order: promotion handler 0 when it is a ThemePushIconHandler, then
        // the last entry of ThemePushManager's theme list 0, then loadTheme with no listener.
        DataSourceTypes themeDataList = PromotionManager.getInstance().getHandler(0);
        CustomItemState customItemState = null;
        if (themeDataList != null && (themeDataList instanceof ThemePushIconHandler)) {
            customItemState = ((ThemePushIconHandler) themeDataList).getItem();
        }
        if (customItemState == null) {
            List<CustomItemState> themelist = ThemePushManager.getInstance().getThemes(0);
            if (!(themelist == null || themelist.isEmpty())) {
                customItemState = (CustomItemState) themelist.get(themelist.size() - 1);
            }
            if (customItemState == null) {
                customItemState = ThemePushManager.getInstance().loadTheme((ThemePushListener) null);
                if (customItemState == null) {
                    return info;
                }
            }
        }
        Bitmap bitmap = ThemePushManager.getInstance().getPushIcon();
        // Even when a theme is found, a missing push icon or an empty id or title gives null.
        if (customItemState == null || bitmap == null || TextUtils.isEmpty(customItemState.id) || TextUtils.isEmpty(customItemState.title)) {
            return info;
        }
        Intent numIntent = new Intent();
        // The extras carry the same class name, id and title that create and createThemePush read
        // back.
        numIntent.setComponent(new ComponentName(context, "com.telbenex.launcher.customitem.ThemePushShortcutInfo"));
        numIntent.putExtra("custome_class_name", "com.telbenex.launcher.customitem.ThemePushShortcutInfo");
        numIntent.putExtra("thempushshortinfo_id", customItemState.id);
        numIntent.putExtra("thempushshortinfo_title", customItemState.title);
        // Serialising with toUri(0) sends the new item down the same parse path as a stored one.
        return createThemePush(context, numIntent.toUri(0), iconCache, bitmap);
    }

    public static FolderAppShortcutInfo createFolderApp(Context context, String uri, IconCache iconCache, Bitmap bitmap) {
        FolderAppShortcutInfo app = null;
        try {
            Intent intent = Intent.parseUri(uri, 0);
            // Folder apps follow the same rule: the "title" extra must be non-empty, or the result
            // is null.
            if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
                app = new FolderAppShortcutInfo();
                app.setIconBitmap(bitmap);
                app.setIntent(context, intent, iconCache);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return app;
    }
}
