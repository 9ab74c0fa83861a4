/*
 * Keeps a folder's item and its stored state in step. add and remove change the contents through
 * addItem and removeItem. place then writes each affected app's container and cell to the
 * database, and rename updates the title column. Each ends by redrawing the FolderIcon if one is
 * attached. An app at rank r is stored at cell r % 4, r / 4, and sortContents turns those cells
 * back into list order.
 */
package com.telbenex.launcher;

import android.content.ContentValues;
import android.content.Context;

import java.util.Collections;
import java.util.Comparator;

/**
 * One folder of the home screen: its item, whose contents are its apps in their order, and the
 * icon that shows it. Each change is stored: an app in the folder has the folder's id as its
 * container and its place in the folder as its cell, COLUMNS a row.
 */
public class Folder {
    public static final int COLUMNS = 4;

    private final AppItemInfo info;
    private FolderIcon icon;

    public Folder(AppItemInfo info) {
        this.info = info;
    }

    public AppItemInfo getInfo() {
        return info;
    }

    public FolderIcon getIcon() {
        return icon;
    }

    void setIcon(FolderIcon icon) {
        this.icon = icon;
    }

    /** Orders the contents read from the provider by their place in the folder. */
    public void sortContents() {
        Collections.sort(info.contents, new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                // cellX 1, cellY 2 gives rank 2 × 4 + 1 = 9.
                return (a.cellY * COLUMNS + a.cellX) - (b.cellY * COLUMNS + b.cellX);
            }
        });
    }

    /** Puts the app at the end of the folder and stores it there. */
    public void add(AppInfo app) {
        info.addItem(app);
        // The app just appended is the last element, so its rank is size − 1.
        place(app, info.contents.size() - 1);
        refreshIcon();
    }

    /** Takes the app out of the folder; the apps after it move up a place. */
    public void remove(ItemInfo app) {
        int rank = info.contents.indexOf(app);
        info.removeItem(app);
        // The rank is read before removal. If the app was not in the folder it is −1, and every
        // app is re-placed from 0.
        for (int i = Math.max(0, rank); i < info.contents.size(); i++) {
            place(info.contents.get(i), i);
        }
        refreshIcon();
    }

    public boolean contains(ItemInfo app) {
        return info.contents.contains(app);
    }

    private void place(ItemInfo app, int rank) {
        app.container = info.id;
        // Rank 9 gives cellX 1, cellY 2.
        app.cellX = rank % COLUMNS;
        app.cellY = rank / COLUMNS;
        ItemDataManager.moveItemInDatabase(LauncherApplication.getAppContext(), app);
    }

    /** Gives the folder a new name and stores it. */
    public void rename(CharSequence title) {
        info.title = title;
        ContentValues values = new ContentValues();
        // Only the title column is written, and title must not be null.
        values.put("title", title.toString());
        Context context = LauncherApplication.getAppContext();
        context.getContentResolver().update(FavoritesUris.getFavoriteUri(info.id, false), values, null, null);
        refreshIcon();
    }

    private void refreshIcon() {
        // Null until FolderIcon.fromXml attaches an icon, so changes made before that are stored
        // but not drawn.
        if (icon != null) {
            icon.refresh();
        }
    }
}
