/*
 * Reads what is needed to carry over a home screen: the previous launcher's favorites rows,
 * through its content provider, and the installed launchable apps. The constructor finds the old
 * launcher and its provider once; each later call queries again. getItems joins the two sources by
 * flattened component name and returns a mixed raw List of LayoutConfig, IntentItem and
 * DesktopItem.
 */
package com.telbenex.launcher.applayout;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telbenex.launcher.move.ItemColumnIndices;
import com.telbenex.launcher.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * What the layout request tells of this device: the launcher used before and, when its favorites
 * provider answers (readable), its pages, shortcuts and folders; and every installed app, at its
 * place on the old home screen when it had one.
 */
public class LauncherDataSource {
    private final Context context;
    /**
     * Found once at construction; empty or null means no other launcher.
     */
    private final String oldLauncher;
    /**
     * Null when there is no old launcher or no provider was found; every query then returns null.
     */
    private final String providerUri;

    public LauncherDataSource(Context context) {
        this.context = context;
        oldLauncher = LauncherHelper.findOtherLauncherPackage(context);
        providerUri = TextUtils.isEmpty(oldLauncher) ? null : LauncherHelper.findProviderUri(context, oldLauncher);
    }

    public String getOldLauncher() {
        return oldLauncher;
    }

    public boolean isReadable() {
        return providerUri != null;
    }

    /** The old launcher's workspace pages that hold items; 0 when it isn't readable. */
    public int getScreenCount() {
        // Counts distinct screen ids, so rows on screens 0, 0 and 2 give 2.
        HashSet<Long> screens = new HashSet<Long>();
        Cursor c = query();
        if (c != null) {
            try {
                ItemColumnIndices indices = new ItemColumnIndices(c);
                while (c.moveToNext()) {
                    // Only rows in container -100, the workspace, count; hotseat and folder rows
                    // don't add a page.
                    if (c.getLong(indices.containerColumn) == -100L) {
                        screens.add(c.getLong(indices.screenColumn));
                    }
                }
            } catch (IllegalArgumentException e) {
                // a table without the usual columns tells nothing
            } finally {
                // The cursor is closed on every path, including a column error.
                c.close();
            }
        }
        return screens.size();
    }

    /**
     * Every launchable app but this one (LayoutConfig: its component, whether it's a system app,
     * the role it is the default app of), then the old launcher's shortcuts (IntentItem) and folders
     * (DesktopItem). Apps, shortcuts and folders that the old launcher had keep its place: cell,
     * page, and the container (-100 workspace, -101 hotseat, else a folder's id).
     */
    public List getItems() {
        // Maps a flattened component to its old placement so the app loop below can look it up.
        HashMap<String, LayoutConfig> placed = new HashMap<String, LayoutConfig>();
        List others = new ArrayList();
        Cursor c = query();
        if (c != null) {
            try {
                ItemColumnIndices indices = new ItemColumnIndices(c);
                while (c.moveToNext()) {
                    int id = c.getInt(indices.idColumn);
                    int x = c.getInt(indices.cellXColumn);
                    int y = c.getInt(indices.cellYColumn);
                    int container = c.getInt(indices.containerColumn);
                    int type = c.getInt(indices.itemTypeColumn);
                    ItemInfo item;
                    // Type 0 is an app, 1 is a shortcut and 3 is a folder; every other type is
                    // skipped.
                    if (type == 0) {
                        ComponentName component = componentOf(c.getString(indices.intentColumn));
                        // An app row with no intent, or one that doesn't parse to a component, is
                        // dropped.
                        if (component == null) {
                            continue;
                        }
                        LayoutConfig app = new LayoutConfig(id, x, y);
                        // For apps the container goes into position; shortcuts keep theirs in
                        // folderId.
                        app.position = container;
                        // If the old launcher holds the same component twice, the later row wins.
                        placed.put(component.flattenToString(), app);
                        item = app;
                    } else if (type == 1) {
                        IntentItem shortcut = new IntentItem(id, x, y);
                        shortcut.folderId = container;
                        shortcut.intent = c.getString(indices.intentColumn);
                        others.add(shortcut);
                        item = shortcut;
                    } else if (type == 3) {
                        DesktopItem folder = new DesktopItem(id, x, y);
                        folder.title = c.getString(indices.titleColumn);
                        others.add(folder);
                        item = folder;
                    } else {
                        continue;
                    }
                    // Set after the branch so all three kinds get their page.
                    item.screenId = c.getInt(indices.screenColumn);
                }
            } catch (IllegalArgumentException e) {
                // a table without the usual columns tells nothing
            } finally {
                c.close();
            }
        }

        List items = new ArrayList();
        PackageManager pm = context.getPackageManager();
        // Filled before the loop so that getComponentLabel can give each app's role.
        IntentUtil.cacheDefaultComponents(context);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only launchable activities make app entries, so an old placement whose app is gone is
        // dropped.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            // The launcher's own activities are left out.
            if (context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            LayoutConfig app = placed.get(component.flattenToString());
            if (app == null) {
                // Apps the old launcher didn't show get id 0 and cell (-1, -1).
                app = new LayoutConfig(0, -1, -1);
            }
            String role = IntentUtil.getComponentLabel(component);
            // The title is the flattened component, not the app's label.
            app.title = component.flattenToString();
            // hidden marks apps that aren't user apps.
            app.hidden = !LauncherHelper.isUserApp(info.activityInfo.applicationInfo);
            // Only apps with a default role are enabled, and the role becomes layoutName.
            app.enabled = role != null;
            app.layoutName = role;
            items.add(app);
        }
        // Apps come first, then the old shortcuts and folders.
        items.addAll(others);
        return items;
    }

    private Cursor query() {
        if (providerUri == null) {
            return null;
        }
        try {
            // All columns are requested; any exception, such as a refused permission, returns
            // null, just like an unreadable launcher.
            return context.getContentResolver().query(Uri.parse(providerUri), null, null, null, null);
        } catch (Exception e) {
            return null;
        }
    }

    private static ComponentName componentOf(String uri) {
        try {
            // A URI that doesn't parse gives null, like a missing one.
            return uri == null ? null : Intent.parseUri(uri, 0).getComponent();
        } catch (Exception e) {
            return null;
        }
    }
}
