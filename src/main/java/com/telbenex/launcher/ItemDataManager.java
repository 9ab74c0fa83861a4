/*
 * Builds and maintains the launcher's item table through the content resolver. loadWorkspace seeds
 * the table once (from the layout service, the previous launcher, or an XML workspace), then
 * places new apps and built-in shortcuts in free cells. It then reads back the screen order and
 * every row as ItemInfo objects. The result is published in the static loadedItems list, which the
 * static lookups scan under that list's lock, so they find nothing until a load has run.
 * Single-item writes (addItem, moveItemInDatabase, removeItem) go straight to the provider and
 * leave loadedItems untouched.
 */
package com.telbenex.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.ranking.RankDatabaseHelper;
import com.telbenex.launcher.applayout.AppLayoutManager;
import com.telbenex.launcher.applayout.LauncherHelper;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.move.BaseMoveChecker;
import com.telbenex.launcher.move.HtcOriginalDeskTop;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.util.LauncherSettings;

import org.xmlpull.v1.XmlPullParser;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the home screen's items in the LauncherProvider. On the first start the
 * provider is filled from the layout service, the launcher used before or the default workspace that
 * LauncherPreferences names; on every start the launchable apps not yet on
 * the home screen are placed after them, in the first free cells page by page.
 */
public class ItemDataManager {
    /**
     * Only loadWorkspace adds to this set, one id per folder row. Nothing in this class removes
     * ids, and getContainerIds hands out this same set.
     */
    private static final Set<Long> containerIds = new HashSet<>();
    /** The items of the last load, as the home screen shows them. */
    private static final List<ItemInfo> loadedItems = new ArrayList<>();

    private final Context context;
    /**
     * Supplies the column and row counts that addInstalledApps uses to find free cells.
     */
    private final DeviceProfile grid;

    public ItemDataManager(Context context, DeviceProfile grid) {
        this.context = context;
        this.grid = grid;
    }

    /** The workspace's screen ids in their order, then every item, hotseat included. */
    public List<ItemInfo> loadWorkspace(List<Long> screens) {
        LauncherProvider provider = LauncherApplication.getProvider();
        ContentResolver cr = context.getContentResolver();
        LauncherPreferences prefs = LauncherPreferences.getInstance();
        List<ItemInfo> builtIns = new ArrayList<>();
        if (!prefs.hasLoadedFavorites()) {
            // The layout service's layout for this device, else the home screen of the launcher
            // used before, else the default workspace.
            AppLayoutManager layout = AppLayoutManager.getInstance();
            layout.init(context);
            // Short-circuit order: the previous launcher is tried only when the layout service
            // gives no layout, and the default workspace only when both return false.
            if (!layout.requestAppLayout() && !moveFromOtherLauncher()) {
                loadDefaultWorkspace(provider, prefs.getDefaultWorkspaceResId());
            }
            // Set only after seeding returns. If loadDefaultWorkspace throws, the flag stays unset
            // and the next start seeds again.
            prefs.setFavoritesLoaded();
        }
        // Those of a fresh install, or, after an upgrade, those the versions since the old one bring.
        builtIns = takeBuiltInShortcuts();
        // Runs before readScreens, so any page that placement has to create is already among the
        // returned screens.
        addInstalledApps(provider, builtIns);
        screens.addAll(readScreens());

        List<ItemInfo> items = new ArrayList<>();
        // Sorted by _id, so items come back in the order they were inserted.
        try (Cursor c = cr.query(FavoritesUris.favoritesSilentUri, null, null, null, "_id")) {
            ItemColumnIndices idx = new ItemColumnIndices(c);
            while (c.moveToNext()) {
                ItemInfo info;
                int type = c.getInt(idx.itemTypeColumn);
                // Rows of type 0 and 1 both need a parseable intent. A null intent string makes
                // parseUri throw NullPointerException, which is caught here, so such rows are
                // skipped rather than shown.
                if (type == 0 || type == 1) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(c.getString(idx.intentColumn), 0);
                    } catch (URISyntaxException | NullPointerException e) {
                        continue;
                    }
                    String title = c.getString(idx.titleColumn);
                    // A row stored without a title takes the resolved activity's label, which may
                    // itself be null.
                    AppInfo app = new AppInfo(intent.getComponent(), title != null ? title : labelOf(intent));
                    app.intent = intent;
                    info = app;
                } else if (type == 101) {
                    // A built-in shortcut: its class is named by the stored intent.
                    if (c.getString(idx.intentColumn) == null) {
                        continue;
                    }
                    try {
                        // A class name that can't be built, whether it throws
                        // IllegalArgumentException or yields null, drops the row for this load
                        // only; the row stays in the provider.
                        info = com.telbenex.launcher.customitem.CustomShortcutFactory.create(context,
                                c.getString(idx.intentColumn), LauncherApplication.getInstance().getIconCache());
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    if (info == null) {
                        continue;
                    }
                } else if (type == 102) {
                    // A built-in widget: its class is named by the stored intent.
                    if (c.getString(idx.intentColumn) == null) {
                        continue;
                    }
                    info = com.telbenex.launcher.customitem.CustomShortcutInfo.fromUri(context,
                            c.getString(idx.intentColumn), LauncherApplication.getInstance().getIconCache());
                    if (info == null) {
                        continue;
                    }
                } else if (type == 2) {
                    info = new AppItemInfo();
                    info.title = c.getString(idx.titleColumn);
                    // Recorded so that other code can tell which container ids belong to folders.
                    containerIds.add(c.getLong(idx.idColumn));
                } else {
                    continue;
                }
                // Only rows whose kind was recognised reach this point, and each one gets the same
                // placement fields from its row.
                info.id = c.getLong(idx.idColumn);
                info.itemType = type;
                info.container = c.getLong(idx.containerColumn);
                info.screenId = c.getLong(idx.screenColumn);
                info.cellX = c.getInt(idx.cellXColumn);
                info.cellY = c.getInt(idx.cellYColumn);
                info.spanX = c.getInt(idx.spanXColumn);
                info.spanY = c.getInt(idx.spanYColumn);
                items.add(info);
            }
        }
        // Cleared and refilled under the same lock the lookups take, so a lookup sees either the
        // previous list or the complete new one, never a partial list.
        synchronized (loadedItems) {
            loadedItems.clear();
            loadedItems.addAll(items);
        }
        return items;
    }

    /** The label of the activity that the intent starts, or null (a row stored without a title). */
    private CharSequence labelOf(Intent intent) {
        // Null when no activity on the device answers the intent.
        ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);
        return ri == null ? null : ri.loadLabel(context.getPackageManager());
    }

    /**
     * Moves the home screen of the launcher used before, when it keeps it in a favorites provider
     * and it can be moved; false otherwise.
     */
    private boolean moveFromOtherLauncher() {
        String launcher = LauncherHelper.findOtherLauncherPackage(context);
        String uri = TextUtils.isEmpty(launcher) ? null : LauncherHelper.findProviderUri(context, launcher);
        if (uri == null) {
            return false;
        }
        // True only when the checker supports this launcher's provider and the move succeeds. Any
        // false result falls through to the default workspace.
        BaseMoveChecker checker = new HtcOriginalDeskTop();
        checker.workspaceUri = uri;
        return checker.isMoveSupported() && checker.moveToCmlDatabase();
    }

    /** Makes the given pages the workspace's, in their order. */
    public void saveScreens(Context context, List<Long> screens) {
        // Every page is removed first, then reinserted with its list index as its rank; for
        // example, [7, 3] stores page 7 at rank 0 and page 3 at rank 1.
        LauncherApplication.getProvider().clearScreens();
        for (int i = 0; i < screens.size(); i++) {
            addScreen(LauncherApplication.getProvider(), screens.get(i), i);
        }
    }

    /** Stores the page (its place among the pages) that is the home page. */
    public void setHomeScreen(int index, boolean animate) {
        // Stores a position among the pages, not a screen id.
        LauncherSettings.getInstance().setKeyDefaultScreen(index);
    }

    private List<Long> readScreens() {
        List<Long> screens = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(WorkspaceScreensUris.workspaceScreensUri,
                new String[]{"_id"}, null, null, "screenRank")) {
            while (c.moveToNext()) {
                screens.add(c.getLong(0));
            }
        }
        return screens;
    }

    private void addScreen(LauncherProvider provider, long screenId, int rank) {
        ContentValues v = new ContentValues();
        v.put("_id", screenId);
        v.put("screenRank", rank);
        // Written through the content resolver; the provider argument isn't used for the insert.
        context.getContentResolver().insert(WorkspaceScreensUris.workspaceScreensUri, v);
    }

    /**
     * Each favorite names an activity by packageName and className, or by an intent uri; one that
     * doesn't resolve on this device is left out.
     */
    private void loadDefaultWorkspace(LauncherProvider provider, int workspaceResId) {
        provider.clearScreens();
        HashSet<Long> screens = new HashSet<>();
        PackageManager pm = context.getPackageManager();
        try (XmlResourceParser parser = context.getResources().getXml(workspaceResId)) {
            // Walks every parser event, but acts only on start tags named favorite; nesting and
            // other tags are ignored.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG || !"favorite".equals(parser.getName())) {
                    continue;
                }
                Intent intent = null;
                String pkg = parser.getAttributeValue(null, "packageName");
                String uri = parser.getAttributeValue(null, "uri");
                // A uri containing this marker is a built-in widget. It always goes on the
                // desktop, and any container attribute is ignored.
                if (uri != null && uri.contains("custome_class_name")) {
                    // A built-in widget, named by its class.
                    ItemInfo widget = com.telbenex.launcher.customitem.CustomShortcutInfo.fromUri(context, uri,
                            LauncherApplication.getInstance().getIconCache());
                    if (widget != null) {
                        // Parsed with flags 0, unlike the URI_INTENT_SCHEME parse used for app
                        // favorites below.
                        widget.intent = Intent.parseUri(uri, 0);
                        widget.container = ItemInfo.CONTAINER_DESKTOP;
                        // A missing attribute defaults to "0". A non-numeric one throws
                        // NumberFormatException, which the catch below turns into
                        // IllegalStateException.
                        widget.screenId = Long.parseLong(attr(parser, "screen", "0"));
                        widget.cellX = Integer.parseInt(attr(parser, "x", "0"));
                        widget.cellY = Integer.parseInt(attr(parser, "y", "0"));
                        addItem(context, widget);
                        screens.add(widget.screenId);
                    }
                    continue;
                }
                if (pkg != null) {
                    intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setClassName(pkg, parser.getAttributeValue(null, "className"));
                } else if (uri != null) {
                    intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                }
                ResolveInfo ri = intent == null ? null : pm.resolveActivity(intent, 0);
                // A favorite whose app isn't installed, or that names neither a package nor a uri,
                // is skipped silently.
                if (ri == null || ri.activityInfo == null) {
                    continue;
                }
                ActivityInfo ai = ri.activityInfo;
                AppInfo app = new AppInfo(new ComponentName(ai.packageName, ai.name), ai.loadLabel(pm));
                app.container = Long.parseLong(attr(parser, "container", "-100"));
                app.screenId = Long.parseLong(attr(parser, "screen", "0"));
                app.cellX = Integer.parseInt(attr(parser, "x", "0"));
                app.cellY = Integer.parseInt(attr(parser, "y", "0"));
                addItem(context, app);
                // Only desktop items register their page, so an item in any other container never
                // causes a page to be created.
                if (app.container == ItemInfo.CONTAINER_DESKTOP) {
                    screens.add(app.screenId);
                }
            }
        } catch (Exception e) {
            // Any failure, whether a missing resource, bad XML or a bad number, aborts seeding.
            // Items inserted before the failure stay in the provider, and no screens are written.
            throw new IllegalStateException("default workspace", e);
        }
        // Page 0 always exists, even with no desktop favorites. The TreeSet sorts ids ascending,
        // so rank follows id: {3, 0, 1} gives page 0 rank 0, page 1 rank 1 and page 3 rank 2.
        screens.add(0L);
        int rank = 0;
        for (long id : new java.util.TreeSet<>(screens)) {
            addScreen(provider, id, rank++);
        }
    }

    private static String attr(XmlResourceParser parser, String name, String def) {
        String v = parser.getAttributeValue(null, name);
        return v == null ? def : v;
    }

    /**
     * The built-in shortcuts this version brings (all of them on a fresh install): the desktop's
     * to be placed, and those of a folder (the toolbox) stored in it.
     */
    private List<ItemInfo> takeBuiltInShortcuts() {
        com.telbenex.launcher.upgrade.ShortcutRegistry registry = com.telbenex.launcher.upgrade.ShortcutRegistry.getInstance();
        // The registry is loaded and the version recorded before takeShortcuts, which decides
        // which shortcuts are new.
        registry.load(context);
        com.telbenex.launcher.upgrade.AppUpgradeManager.getInstance().recordVersion(context);
        List<ItemInfo> desktop = new ArrayList<>();
        List shortcuts = registry.takeShortcuts();
        // A null result means there is nothing to add; the empty list still lets placement run for
        // installed apps.
        if (shortcuts == null) {
            return desktop;
        }
        for (Object o : com.telbenex.launcher.upgrade.ShortcutRegistry.filterByPositionType1(shortcuts)) {
            desktop.add((ItemInfo) o);
        }
        // Items sharing a folder name are gathered into one folder. That folder is added to the
        // desktop list once, where its first item appeared. A null name is a valid key, so unnamed
        // items share one folder.
        java.util.Map<String, AppItemInfo> folders = new java.util.HashMap<>();
        for (Object o : com.telbenex.launcher.upgrade.ShortcutRegistry.filterByPositionType16(shortcuts)) {
            CustomShortcutItem item = (CustomShortcutItem) o;
            String name = item.getExtras().getString("position_folder_name");
            AppItemInfo folder = folders.get(name);
            if (folder == null) {
                folder = new AppItemInfo();
                // Given the same item type that loadWorkspace reads back as a folder.
                folder.itemType = 2;
                folder.title = name;
                folder.container = ItemInfo.CONTAINER_DESKTOP;
                desktop.add(folder);
                folders.put(name, folder);
            }
            folder.addItem(item);
        }
        return desktop;
    }

    /**
     * Places every launchable activity that isn't on the home screen yet, then the given built-in
     * items, each in the next free cell. A folder's items are stored in it once it has its id.
     */
    private void addInstalledApps(LauncherProvider provider, List<ItemInfo> builtIns) {
        // Holds flattened component strings of every app already stored, in any container, so an
        // app inside a folder or another container isn't placed again.
        HashSet<String> present = new HashSet<>();
        List<Long> screens = readScreens();
        int cols = grid.getColumnCount();
        int rows = grid.getRowCount();
        List<boolean[][]> cells = new ArrayList<>();
        // One occupancy grid per existing page, indexed [x][y] and sized from the grid profile.
        for (int i = 0; i < screens.size(); i++) {
            cells.add(new boolean[cols][rows]);
        }
        try (Cursor c = context.getContentResolver().query(FavoritesUris.favoritesSilentUri,
                new String[]{"intent", "container", "screen", "cellX", "cellY", "spanX", "spanY"}, null, null, null)) {
            while (c.moveToNext()) {
                String intent = c.getString(0);
                if (intent != null) {
                    try {
                        ComponentName cn = Intent.parseUri(intent, 0).getComponent();
                        if (cn != null) {
                            present.add(cn.flattenToString());
                        }
                    } catch (URISyntaxException e) {
                        // a broken row takes its cell but names no app
                    }
                }
                // Only desktop rows on known pages mark cells. Spans are clipped to the grid; with
                // 4 columns, a row at cellX 3 with spanX 2 marks only x = 3.
                int page = screens.indexOf(c.getLong(2));
                if (c.getLong(1) == ItemInfo.CONTAINER_DESKTOP && page >= 0) {
                    for (int x = c.getInt(3); x < c.getInt(3) + c.getInt(5) && x < cols; x++) {
                        for (int y = c.getInt(4); y < c.getInt(4) + c.getInt(6) && y < rows; y++) {
                            cells.get(page)[x][y] = true;
                        }
                    }
                }
            }
        }
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ItemInfo> toPlace = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            // Skips apps already stored and this launcher's own activities. Adding the component
            // to present keeps a second match for the same component from being placed twice.
            if (present.contains(cn.flattenToString()) || context.getPackageName().equals(cn.getPackageName())) {
                continue;
            }
            toPlace.add(new AppInfo(cn, ri.loadLabel(pm)));
            present.add(cn.flattenToString());
        }
        // Built-in items go after all installed apps, so they take the later free cells.
        toPlace.addAll(builtIns);
        // Page and cell carry over from one item to the next, so the search resumes after the last
        // placed cell and never goes back. With 4 columns and 5 rows, cell 6 is x = 2, y = 1, and
        // cell 20 moves on to the next page.
        int page = 0;
        int cell = 0;
        for (ItemInfo app : toPlace) {
            // The next free cell, row by row, page by page; a new page when all are full.
            while (true) {
                if (page == screens.size()) {
                    // A new page gets a provider-generated id, and its rank equals the current
                    // page count, so it is added after the last page.
                    long id = provider.generateNewScreenId();
                    addScreen(provider, id, screens.size());
                    screens.add(id);
                    cells.add(new boolean[cols][rows]);
                }
                if (cell == cols * rows) {
                    page++;
                    cell = 0;
                    continue;
                }
                if (!cells.get(page)[cell % cols][cell / cols]) {
                    break;
                }
                cell++;
            }
            cells.get(page)[cell % cols][cell / cols] = true;
            app.container = ItemInfo.CONTAINER_DESKTOP;
            app.screenId = screens.get(page);
            app.cellX = cell % cols;
            app.cellY = cell / cols;
            addItem(context, app);
            // addItem has just given the folder its id, so its contents can name it as their
            // container.
            if (app instanceof AppItemInfo) {
                // The folder's items, in their order, in the folder's cells, Folder.COLUMNS a row.
                int rank = 0;
                for (ItemInfo item : ((AppItemInfo) app).contents) {
                    // Contents use screen -1 and fill the folder row by row; if Folder.COLUMNS
                    // were 3, rank 4 would go to cellX 1, cellY 1.
                    addItem(context, item, app.id, -1, rank % Folder.COLUMNS, rank++ / Folder.COLUMNS, true);
                }
            }
        }
    }

    /**
     * Created lazily by getDatabase, under the manager's lock.
     */
    private RankDatabaseHelper rankDatabase;

    /** The ranking's store (the items' clicks). */
    public static SQLiteDatabase getDatabase() {
        ItemDataManager manager = LauncherApplication.getInstance().getItemDataManager();
        // Locks on the application's manager instance, so concurrent callers create only one
        // helper.
        synchronized (manager) {
            if (manager.rankDatabase == null) {
                manager.rankDatabase = new RankDatabaseHelper(manager.context);
            }
            return manager.rankDatabase.getWritableDatabase();
        }
    }

    /** Runs the task on the worker thread, after the tasks posted before it. */
    public static void runOnWorkerThread(Runnable task) {
        ThreadUtils.runOnWorker(task);
    }

    /** Runs the task where the database work runs, the worker thread. */
    public static void runOnDbThread(Runnable task) {
        // Uses the same queue as runOnWorkerThread, so database tasks and other worker tasks run
        // in posting order.
        runOnWorkerThread(task);
    }

    /** The item of the last load with that id, or null. */
    public static ItemInfo getLoadedItem(long id) {
        // A linear scan of the last load that returns the first match. Items added after that load
        // aren't found.
        synchronized (loadedItems) {
            for (ItemInfo item : loadedItems) {
                if (item.id == id) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The app item of the last load that starts the component, or null. */
    public static ItemInfo getLoadedApp(ComponentName component) {
        synchronized (loadedItems) {
            for (ItemInfo item : loadedItems) {
                // The component is compared with equals, so a null component throws here.
                if (item instanceof AppInfo && component.equals(((AppInfo) item).componentName)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The ids of the folders loaded, the containers their apps name. */
    public static Set<Long> getContainerIds() {
        // The live set, not a copy, and not guarded by the lock used for loadedItems.
        return containerIds;
    }

    /** The built-in item of the given class on the home screen, or null. */
    public static CustomShortcutItem getCustomItem(String className) {
        synchronized (loadedItems) {
            for (ItemInfo item : loadedItems) {
                // Matches the exact runtime class name, so an instance of a subclass doesn't match
                // its parent's name.
                if (item instanceof CustomShortcutItem && item.getClass().getName().equals(className)) {
                    return (CustomShortcutItem) item;
                }
            }
        }
        return null;
    }

    /** The built-in items on the home screen that stand for the package. */
    public static List<CustomShortcutItem> getItemsByPackage(String packageName) {
        List<CustomShortcutItem> result = new ArrayList<>();
        synchronized (loadedItems) {
            for (ItemInfo item : loadedItems) {
                // Matches an item whose own package is the given one, or whose relatedPackages
                // list contains it.
                if (item instanceof CustomShortcutItem && (packageName.equals(((CustomShortcutItem) item).packageName)
                        || (((CustomShortcutItem) item).relatedPackages != null
                        && java.util.Arrays.asList(((CustomShortcutItem) item).relatedPackages).contains(packageName)))) {
                    result.add((CustomShortcutItem) item);
                }
            }
        }
        return result;
    }

    /** The folder the item is in, or null. */
    public AppItemInfo findAppItem(ItemInfo item) {
        synchronized (loadedItems) {
            for (ItemInfo info : loadedItems) {
                // A folder is found by its id equalling the item's container; an item on the
                // desktop or hotseat matches no folder unless an id happens to coincide.
                if (info instanceof AppItemInfo && info.id == item.container) {
                    return (AppItemInfo) info;
                }
            }
        }
        return null;
    }

    /** A built-in item may be taken off the home screen when it allows it and is on it. */
    public boolean isRemovable(CustomShortcutItem item) {
        synchronized (loadedItems) {
            // Uses equals on the loaded items, so the item must be one of the last load's objects
            // or equal to one.
            return item.canDelete() && loadedItems.contains(item);
        }
    }

    /** Stores a new item at the given place; notify tells the provider's observers. */
    public static void addItem(Context context, ItemInfo info, long container, long screenId, int cellX, int cellY,
            boolean notify) {
        info.container = container;
        info.screenId = screenId;
        info.cellX = cellX;
        info.cellY = cellY;
        LauncherProvider provider = LauncherApplication.getProvider();
        // Always a fresh id, so calling this on an item that is already stored inserts a second
        // row rather than updating the first.
        info.id = provider.generateNewItemId();
        ContentValues values = new ContentValues();
        values.put("_id", info.id);
        // Fills the remaining columns from the item after the placement fields set above.
        info.writeValues(values);
        context.getContentResolver().insert(notify ? FavoritesUris.favoritesNotifyUri : FavoritesUris.favoritesSilentUri,
                values);
    }

    /** Stores a new item; it gets its id here. */
    public static void addItem(Context context, ItemInfo info) {
        // Keeps the item's current placement and always notifies observers.
        addItem(context, info, info.container, info.screenId, info.cellX, info.cellY, true);
    }

    /** Stores an item's new container, screen and cell. */
    public static void moveItemInDatabase(Context context, ItemInfo info) {
        ContentValues values = new ContentValues();
        values.put("container", info.container);
        values.put("screen", info.screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        // Only the four placement columns change; the title, intent and spans stay as stored.
        context.getContentResolver().update(FavoritesUris.getFavoriteUri(info.id, false), values, null, null);
    }

    /** Deletes every item that starts an activity of the package, in folders too. */
    public void removePackage(String packageName) {
        // Ids are collected first and deleted after the cursor has closed, so no delete runs while
        // the rows are being read.
        List<Long> ids = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(FavoritesUris.favoritesSilentUri,
                new String[]{"_id", "intent"}, null, null, null)) {
            while (c.moveToNext()) {
                try {
                    ComponentName cn = c.getString(1) == null ? null : Intent.parseUri(c.getString(1), 0).getComponent();
                    if (cn != null && packageName.equals(cn.getPackageName())) {
                        ids.add(c.getLong(0));
                    }
                } catch (URISyntaxException e) {
                    // a broken row names no app
                }
            }
        }
        for (long id : ids) {
            // Uses the same uri flag as removeItem.
            context.getContentResolver().delete(FavoritesUris.getFavoriteUri(id, true), null, null);
        }
    }

    public static void removeItem(Context context, ItemInfo info) {
        context.getContentResolver().delete(FavoritesUris.getFavoriteUri(info.id, true), null, null);
    }


    /** Items the lists of apps leave out: those no longer enabled. */
    public static boolean isHiddenItem(AppInfo item) {
        // Decided solely by the enabled flag.
        return !item.enabled;
    }



    /** Runs the task on the loader's thread, after the work queued before it. */
    public static void enqueue(Runnable task) {
        // Uses the same worker queue as runOnWorkerThread and runOnDbThread, so all three keep one
        // order.
        runOnWorkerThread(task);
    }
}
