/*
 * Keeps every home-screen folder in a map by item id, and all folder changes go through it.
 * bindFolders builds the map from the stored items. dropOnItem and moveIntoFolder take apps out of
 * a page, the hotseat or another folder and add them to a folder. openFolder and closeFolder show
 * and hide the FolderFrameLayout and tell the listeners. The constructor hands the controller to
 * the frame, which passes it on to the folder page and the add page.
 */
package com.telbenex.launcher.folder;

import android.view.View;
import android.view.ViewGroup;

import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.CellLayoutParams2;
import com.telbenex.launcher.DragObject;
import com.telbenex.launcher.Folder;
import com.telbenex.launcher.FolderIcon;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The home screen's folders: makes them from the stored items, makes one when an app is dropped
 * on another, moves apps into them, opens and closes them in the FolderFrameLayout, and tells
 * its listeners (one a slot: 0 the folder guide, 1 the folder hint) when one opens or closes.
 */
public class FolderController {
    private final Launcher launcher;
    private final FolderFrameLayout frame;
    /**
     * Keyed by the folder item's id, which is also the container value of the apps inside it;
     * LinkedHashMap keeps the bind order for getApps.
     */
    private final LinkedHashMap<Long, Folder> folders = new LinkedHashMap<>();
    /**
     * Two fixed slots: setting a slot replaces its listener, an empty slot is null, and any slot
     * other than 0 or 1 throws.
     */
    private final FolderEventListener[] listeners = new FolderEventListener[2];
    /**
     * The folder being shown; null while none is open.
     */
    private Folder openFolder;

    public FolderController(Launcher launcher, FolderFrameLayout frame) {
        this.launcher = launcher;
        this.frame = frame;
        frame.setController(this);
    }

    public void setFolderEventListener(FolderEventListener listener, int slot) {
        listeners[slot] = listener;
    }

    /** The folder guide's name for setFolderEventListener. */
    public void setFolderListener(FolderEventListener listener, int slot) {
        setFolderEventListener(listener, slot);
    }

    /** A Folder for each folder item; the apps whose container is a folder go into its contents. */
    public void bindFolders(List<? extends ItemInfo> items) {
        // Rebinding starts from an empty map, so folders that are no longer in items are dropped.
        folders.clear();
        for (ItemInfo item : items) {
            if (item instanceof AppItemInfo) {
                ((AppItemInfo) item).contents.clear();
                folders.put(item.id, new Folder((AppItemInfo) item));
            }
        }
        // A second pass is needed because an app may come before its folder in items; an app whose
        // container isn't a folder id is skipped.
        for (ItemInfo item : items) {
            Folder folder = folders.get(item.container);
            if (folder != null && item instanceof AppInfo) {
                folder.getInfo().contents.add(item);
            }
        }
        for (Folder folder : folders.values()) {
            folder.sortContents();
        }
    }

    public Folder getFolder(long id) {
        return folders.get(id);
    }

    /** Every app the home screen holds, in its folders too, by label. */
    public List<AppInfo> getApps() {
        List<AppInfo> apps = new ArrayList<>();
        List<CellLayout> layouts = new ArrayList<>();
        // Views tagged with anything other than an AppInfo are skipped; the apps inside folders
        // come from the map below.
        for (int p = 0; p < launcher.getWorkspace().getPageCount(); p++) {
            layouts.add(launcher.getWorkspace().getPageAt(p));
        }
        layouts.add(launcher.getHotseat().getLayout());
        for (CellLayout layout : layouts) {
            ViewGroup items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                Object tag = items.getChildAt(i).getTag();
                if (tag instanceof AppInfo) {
                    apps.add((AppInfo) tag);
                }
            }
        }
        for (Folder folder : folders.values()) {
            for (ItemInfo item : folder.getInfo().contents) {
                if (item instanceof AppInfo) {
                    apps.add((AppInfo) item);
                }
            }
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // String.valueOf turns a null title into "null" instead of failing, and case is
                // ignored, so "mail" comes before "Maps".
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
        return apps;
    }

    /** An app may be dropped on an app (another one) or a folder in its cell. */
    public boolean acceptsDrop(View under, DragObject d) {
        // Refuses a drop on nothing, on the dragged view itself, or of any dragged item that isn't
        // an app.
        return d.dragInfo instanceof AppInfo && under != null && under != d.dragSource
                && (under instanceof FolderIcon || under.getTag() instanceof AppInfo);
    }

    /**
     * The dragged app dropped on a folder goes into it; dropped on an app, a new folder takes the
     * app's cell with the two in it.
     */
    public void dropOnItem(View under, DragObject d) {
        Folder folder;
        if (under instanceof FolderIcon) {
            folder = ((FolderIcon) under).getFolder();
        } else {
            // To make a folder, the new item takes the target's container, screen and cell; the
            // target's view is removed and a FolderIcon goes into the same cell before both apps
            // are moved in.
            AppInfo target = (AppInfo) under.getTag();
            // The item view's parent is the layout's child container, whose parent is the
            // CellLayout.
            CellLayout layout = (CellLayout) under.getParent().getParent();
            AppItemInfo info = new AppItemInfo();
            info.title = launcher.getString(R.string.folder_name);
            ItemDataManager.addItem(launcher, info, target.container, target.screenId, target.cellX, target.cellY, true);
            folder = new Folder(info);
            folders.put(info.id, folder);
            ((ViewGroup) under.getParent()).removeView(under);
            layout.addViewToCell(FolderIcon.fromXml(launcher, layout, folder),
                    new CellLayoutParams2(info.cellX, info.cellY, 1, 1));
            moveIntoFolder(folder, target);
        }
        moveIntoFolder(folder, (AppInfo) d.dragInfo);
    }

    /** Takes the app from where it is (a page, the hotseat or another folder) into the folder. */
    public void moveIntoFolder(Folder folder, AppInfo app) {
        // Moving an app into the folder that already holds it does nothing, so repeated drops are
        // harmless.
        if (folder.contains(app)) {
            return;
        }
        // When the app sits in a folder, its container is that folder's id; otherwise its view on
        // the hotseat or a page is looked up and removed.
        Folder from = folders.get(app.container);
        if (from != null) {
            from.remove(app);
        } else {
            View view = app.container == ItemInfo.CONTAINER_HOTSEAT
                    ? launcher.getHotseat().findViewForItem(app) : launcher.getWorkspace().getViewForItem(app);
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        folder.add(app);
        refreshOpenFolder();
    }

    /** The app has left the folder of that id (dragged out to the home screen). */
    public void onItemRemoved(ItemInfo app, long folderId) {
        Folder folder = folders.get(folderId);
        if (folder != null) {
            folder.remove(app);
            refreshOpenFolder();
        }
    }

    public void openFolder(FolderIcon icon) {
        openFolder = icon.getFolder();
        // Opening order: beforeopen, then the frame shows the folder, then open and full dimming.
        notifyBeforeOpen(true);
        frame.show(openFolder);
        // Iterates over a copy, so a listener may change the slots while it is being told.
        for (FolderEventListener l : listeners.clone()) {
            if (l != null) {
                l.open(true);
                l.bgalpha(1f);
            }
        }
    }

    /** Keeps the name typed and hides the folder. */
    public void closeFolder() {
        // Closing with no folder open does nothing and tells no listener.
        if (openFolder == null) {
            return;
        }
        // Closing order: beforeopen(false), then hiding; openFolder is cleared before the
        // listeners are told, so they see no folder open when they get bgalpha(0) and open(false).
        notifyBeforeOpen(false);
        frame.hide();
        openFolder = null;
        for (FolderEventListener l : listeners.clone()) {
            if (l != null) {
                l.bgalpha(0f);
                l.open(false);
            }
        }
    }

    private void notifyBeforeOpen(boolean opening) {
        for (FolderEventListener l : listeners.clone()) {
            if (l != null) {
                l.beforeopen(opening);
            }
        }
    }

    public boolean isFolderOpen() {
        return openFolder != null;
    }

    public Folder getOpenFolder() {
        return openFolder;
    }

    /** Shows the open folder's apps again after they changed. */
    public void refreshOpenFolder() {
        if (openFolder != null) {
            frame.refresh();
        }
    }

    Launcher getLauncher() {
        return launcher;
    }
}
