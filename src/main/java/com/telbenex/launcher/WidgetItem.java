/*
 * Wraps an ItemInfo as one row of the widget selector list, copying its title and storing the
 * given type code. Only when the application has a live Launcher does it load an icon and decide
 * the checked flag. The icon comes from the item's drawable id, a CustomShortcutInfo preview, or
 * the icon cache for apps. Checked means the item is already shown, or for the search bar and
 * balloon entries that their settings are on.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telbenex.launcher.customitem.CustomShortcutInfo;
import com.telbenex.launcher.search.view.GLSearchBar;
import com.telbenex.launcher.util.LauncherSettings;

public class WidgetItem {
    public CharSequence title;
    public Bitmap icon;
    public ItemInfo info;

    /**
     * It stays false, and icon stays null, when no Launcher exists or the info matches none of the
     * branches below.
     */
    public boolean checked = false;

    public int type;

    public WidgetItem(Context context, ItemInfo info, int type) {
        this.info = info;
        this.title = info.title;
        this.type = type;

        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            if (info instanceof MoreWidgetItem) {
                icon = BitmapFactory.decodeResource(context.getResources(), ((MoreWidgetItem) info).iconResId);
            } else if (info instanceof SearchBarWidgetItem) {
                icon = BitmapFactory.decodeResource(context.getResources(), ((SearchBarWidgetItem) info).iconResId);
                checked = GLSearchBar.isSearchBarShown();
            } else if (info instanceof BalloonWidgetItem) {
                icon = BitmapFactory.decodeResource(context.getResources(), ((BalloonWidgetItem) info).iconResId);
                checked = LauncherSettings.getInstance().isBalloonCloudEnabled() && LauncherSettings.getInstance().isAddBalloon();
            } else if (info instanceof CustomShortcutInfo) {
                Bitmap customShortcutItemIcon = ((CustomShortcutInfo) info).getPreview();
                if (customShortcutItemIcon == null) {
                    // With no preview bitmap, the view type value is decoded as a drawable
                    // resource id instead.
                    customShortcutItemIcon = BitmapFactory.decodeResource(context.getResources(), ((CustomShortcutInfo) info).getViewType());
                }
                icon = customShortcutItemIcon;

                checked = launcher.getWorkspace().getViewForItem(info) != null;
            } else if (info instanceof AppInfo) {
                icon = ((AppInfo) info).getIcon(LauncherApplication.getInstance().getIconCache());
                checked = launcher.getWorkspace().getViewForItem(info) != null;
                // Apps count as checked if either the workspace or the hotseat holds a view for
                // them; the hotseat is consulted only when the workspace has none.
                if (!checked && launcher.getHotseat() != null) {
                    checked = launcher.getHotseat().findViewForItem(info) != null;
                }
            }
        }
    }
}
