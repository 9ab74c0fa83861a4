/*
 * A move runs in order: the isMoveSupported and count checks first, then moveToCmlDatabase in the
 * subclass. That step fills the shared lists and maps while it reads rows with loadAppInfo and
 * loadAppItemInfo. commitMove then stores the pages, and onMoveFinished or onMoveFailed ends the
 * move. The fields hold one move's state and nothing here clears them. moveCondition and
 * excludedPackages are static and shared by every checker. The grid sizes come from the launcher's
 * DeviceProfile when the checker is built.
 */
package com.telbenex.launcher.move;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.DeviceProfile;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.LauncherProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Moves the home screen of another launcher, read from its favorites provider (workspaceUri),
 * into the launcher's own provider: first the checks (isMoveSupported), then the move
 * (moveToCmlDatabase). Rows keep their _id, so the items in a folder keep pointing at it. A
 * subclass knows the other launcher's table; this class holds the state of one move and the steps
 * every launcher shares.
 */
public abstract class BaseMoveChecker {
    private static final String TAG = "MoveChecker";

    /** Home apps that are never taken over nor count as another launcher: the system chooser. */
    public static final List<String> excludedPackages = new ArrayList<String>();

    static {
        excludedPackages.add("android");
    }

    /** The outcome of the last check or move. */
    public static MoveCondition moveCondition;

    /** The other launcher's favorites, such as content://com.android.launcher3.settings/favorites. */
    public String workspaceUri;

    /** Apps may sit on a removable card that isn't read yet at the first start. */
    protected boolean hasExternalSdCard;
    /** Only the hotseat is moved; the other apps are placed as on any first start. */
    protected boolean hotseatOnly = false;
    /** The fewest apps and folders a workspace page must hold on average to be moved. */
    protected int minItemsPerScreen = 1;
    /** As many widgets as this (which aren't moved) leave too much of the old home screen behind. */
    protected int maxWidgetsPerScreen = 4;
    protected int minHotseatCount = 1;
    /** The hotseat's cells but the one left free in its middle. */
    protected int maxHotseatCount;

    /** The device's settings activity, found when the move starts. */
    protected ComponentName settingsActivity;
    /** The highest _id written by this move. */
    protected long maxItemId;
    /** Items read but not yet given a place. */
    protected final ArrayList<ItemInfo> pendingItems = new ArrayList<ItemInfo>();
    /** The workspace pages to move, in their order. */
    protected final ArrayList<Long> screenIds = new ArrayList<Long>();
    /** Folder id to the page (or hotseat cell) it sits on. */
    protected final HashMap<Long, Long> folderPositions = new HashMap<Long, Long>();
    /** The folders moved whose apps are still to move. */
    protected final ArrayList<Long> folderIds = new ArrayList<Long>();
    /** The apps moved. */
    protected final ArrayList<AppInfo> appItems = new ArrayList<AppInfo>();
    /** The titles of the hotseat's apps, in the hotseat and in its folders. */
    protected final ArrayList<String> itemTitles = new ArrayList<String>();
    /** The page that becomes the home page: its id, and its place among the pages. */
    protected long currentScreenId = -1;
    protected int currentScreenIndexOf;
    /** The hotseat items read. */
    protected int currentScreenIndex;
    protected int screenCount;
    protected int hotseatCenter;
    /** The home page's taken cells, [cellY][cellX]. */
    protected int[][] occupied;

    protected BaseMoveChecker() {
        DeviceProfile grid = LauncherApplication.getInstance().getDeviceProfile();
        // Rows come first: with 5 rows and 4 columns, occupied.length is 5 and occupied[0].length
        // is 4. These are the limits prepareScreensCheck checks cellY and cellX against.
        occupied = new int[grid.getRowCount()][grid.getColumnCount()];
        // A hotseat of 5 cells allows at most 4 items.
        maxHotseatCount = grid.hotseatCount - 1;
        // Read once, when the checker is built.
        hasExternalSdCard = Environment.isExternalStorageRemovable();
    }

    public abstract boolean isMoveSupported();

    public abstract boolean isItemCountSupportMove();

    public abstract boolean isWidgetCountSupportMove();

    public abstract boolean isHotseatItemCountSupportMove();

    public abstract boolean moveToCmlDatabase();

    /** The ids of the other launcher's pages that hold apps or folders. */
    public abstract List<Long> loadWorkspaceScreens();

    /** The hotseat fits the launcher's, and the workspace its pages. */
    public boolean isHotseatWorkspaceSupported() {
        // The && skips the workspace query when the hotseat check already fails.
        return isHotseatItemCountSupportMove() && prepareScreensCheck();
    }

    /**
     * Whether the workspace can be moved: it has pages with apps or folders, and none of them sits
     * outside the launcher's grid.
     */
    public boolean prepareScreensCheck() {
        // No pages with apps or folders means there is nothing to move, and the provider is not
        // queried.
        if (loadWorkspaceScreens().isEmpty()) {
            return false;
        }
        ContentResolver cr = LauncherApplication.getInstance().getContext().getContentResolver();
        Cursor c = null;
        try {
            // Asks for one row with the largest cellX and cellY among the rows matching the
            // container and item types passed as arguments.
            c = cr.query(Uri.parse(workspaceUri), new String[]{"max(cellX) AS x", "max(cellY) AS y"},
                    "container = ? and (itemType = ? or itemType = ? or itemType = ?)",
                    new String[]{String.valueOf(-100), String.valueOf(0), String.valueOf(1), String.valueOf(3)}, null);
            if (c == null || !c.moveToFirst()) {
                // No cursor, or no row, counts as not movable.
                return false;
            }
            // Cells are 0-based, so on a 4-column grid a cellX of 3 fits and 4 does not.
            return c.getInt(0) < occupied[0].length && c.getInt(1) < occupied.length;
        } catch (Exception e) {
            logThrowable(e, "prepareScreensCheck:");
            // Any exception from the other launcher's provider is logged and counts as not
            // movable.
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** The app or shortcut of the row, or null when nothing on this device answers it. */
    protected AppInfo loadAppInfo(Cursor c, Context context, ItemColumnIndices indices, PackageManager pm) {
        Intent intent;
        try {
            // A row whose intent cannot be parsed is dropped.
            intent = Intent.parseUri(c.getString(indices.intentColumn), 0);
        } catch (Exception e) {
            return null;
        }
        AppInfo info;
        // Item type 0 is looked up as an activity and titled by its label. Every other type is
        // kept as a shortcut of item type 1, with the row's own title, if some activity answers
        // its intent.
        if (c.getInt(indices.itemTypeColumn) == 0) {
            ComponentName component = intent.getComponent();
            ActivityInfo activity;
            try {
                // A row without a component, or with one that is not installed, gives null.
                activity = component == null ? null : pm.getActivityInfo(component, 0);
            } catch (PackageManager.NameNotFoundException e) {
                activity = null;
            }
            if (activity == null) {
                return null;
            }
            info = new AppInfo(component, activity.loadLabel(pm));
        } else {
            if (pm.resolveActivity(intent, 0) == null) {
                return null;
            }
            info = new AppInfo();
            info.itemType = 1;
            info.intent = intent;
            info.componentName = intent.getComponent();
            info.title = c.getString(indices.titleColumn);
        }
        // The id and position fields are copied unchanged from the row.
        info.id = c.getLong(indices.idColumn);
        info.container = c.getLong(indices.containerColumn);
        info.screenId = c.getLong(indices.screenColumn);
        info.cellX = c.getInt(indices.cellXColumn);
        info.cellY = c.getInt(indices.cellYColumn);
        return info;
    }

    /** The folder of the row, as the launcher's folder type. */
    protected AppItemInfo loadAppItemInfo(Cursor c, ItemColumnIndices indices) {
        // Only the fields below are read; the folder's items are not loaded here.
        AppItemInfo folder = new AppItemInfo();
        folder.id = c.getLong(indices.idColumn);
        folder.title = c.getString(indices.titleColumn);
        folder.container = c.getLong(indices.containerColumn);
        folder.screenId = c.getLong(indices.screenColumn);
        folder.cellX = c.getInt(indices.cellXColumn);
        folder.cellY = c.getInt(indices.cellYColumn);
        return folder;
    }

    /** Takes the folders none of whose apps are on this device off the home screen again. */
    protected void assignPositions(ArrayList<Long> emptyFolders) {
        Context context = LauncherApplication.getInstance().getContext();
        // Each folder is deleted from the launcher's data by its id alone, then dropped from
        // folderIds and folderPositions.
        for (Long id : emptyFolders) {
            AppItemInfo folder = new AppItemInfo();
            folder.id = id;
            ItemDataManager.removeItem(context, folder);
            // id is a Long, so this removes that value, not the element at that index.
            folderIds.remove(id);
            folderPositions.remove(id);
        }
    }

    /** Stores the moved pages in their order, and the home page among them. */
    protected void commitMove() {
        // With no pages moved, neither the pages nor the home page are stored.
        if (screenIds.isEmpty()) {
            return;
        }
        LauncherApplication app = LauncherApplication.getInstance();
        app.getItemDataManager().saveScreens(app.getContext(), screenIds);
        // currentScreenIndexOf is the home page's place in screenIds, not its id.
        app.getItemDataManager().setHomeScreen(currentScreenIndexOf, false);
    }

    protected void onMoveFinished() {
        // Only success is set here; on failure moveCondition keeps its last value, which is what
        // gets logged.
        moveCondition = MoveCondition.SUPPORT_MOVE;
        logResult("moved " + appItems.size() + " apps, hotseat " + itemTitles);
    }

    /** Takes back what the failed move wrote, so that the first start fills the home screen itself. */
    protected void onMoveFailed() {
        LauncherProvider provider = LauncherApplication.getLauncherProvider();
        // Both the items and the pages are cleared, whatever part of the move was written.
        provider.clearItems();
        provider.clearScreens();
        logResult("move failed: " + moveCondition);
    }

    protected void logResult(String message) {
        log(message);
        // Goes both to the platform log and to LayoutDebugLogger.
        LayoutDebugLogger.getInstance().log(message);
    }

    protected void logThrowable(Throwable throwable, String where) {
        // Logged as a warning with the stack trace, under the MoveChecker tag.
        Log.w(TAG, where, throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
