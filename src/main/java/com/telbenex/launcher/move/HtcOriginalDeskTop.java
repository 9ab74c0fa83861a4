/*
 * Checks whether a launcher favorites table, queried through workspaceUri, qualifies for
 * migration, then copies its items into the LauncherProvider. isMoveSupported runs the count
 * checks and sets hotseatOnly when only the container -101 rows qualify. moveToCmlDatabase reads
 * that flag, so it must run after isMoveSupported. It moves the hotseat rows first, then, unless
 * hotseatOnly is set, the desktop screens collected by prepareScreens, and after each of these the
 * contents of the folders found. The base-class state appItems, folderIds, folderPositions,
 * itemTitles, occupied and maxItemId is shared across these steps, and every moved row is written
 * with lp.addItem.
 */
package com.telbenex.launcher.move;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.LauncherProvider;
import com.telbenex.launcher.util.IntentUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * @des: htc launcher 原生移动
 */
public class HtcOriginalDeskTop extends BaseMoveChecker {

    /**
     * 移动是否满足条件
     */
    @Override
    public boolean isMoveSupported() {
        // This rejection runs before any count query, so moveCondition then holds only the SD card
        // failure code.
        if (hasExternalSdCard && prepareScreensCheck()) {
            moveCondition = MoveCondition.EXTERNAL_SDCARD_CONDITION_FAILED;
            logResult("isHaveExternalSDCard:" + String.valueOf(MoveCondition.EXTERNAL_SDCARD_CONDITION_FAILED.value));
            return false;
        }

        // The && short-circuits: the widget and hotseat-workspace checks run only after the item
        // count passes, and the first check that fails sets moveCondition.
        if (isItemCountSupportMove() && isWidgetCountSupportMove() && isHotseatWorkspaceSupported()) {
            return true;
        } else if (isHotseatItemCountSupportMove()) {
            hotseatOnly = true;
            return true;
        }

        return false;
    }

    /**
     * 工作区item数量是否满足条件
     */
    @Override
    public boolean isItemCountSupportMove() {
        ContentResolver contentResolver = LauncherApplication.getInstance().getContext().getContentResolver();
        Uri workspaceContentUri = Uri.parse(workspaceUri);
        Cursor cursor = null;
        try {
            // the selection also carries a GROUP BY on screen
            String selection = "container = ? and (itemType = ? or itemType = ? or itemType = ?)) group by ( screen";
            // The values fill the four placeholders in order: container -100, then itemTypes 0, 1
            // and 3.
            String[] selectArgs = new String[]{String.valueOf(-100),
                    String.valueOf(0),
                    String.valueOf(1),
                    String.valueOf(3)};
            // Because of the grouping, each cursor row is one screen with its count of matching
            // items.
            cursor = contentResolver.query(workspaceContentUri, new String[]{"screen", "count(_id) AS count"},
                    selection, selectArgs, null);
            if (cursor == null) {
                moveCondition = MoveCondition.QUERY_DB_FAILED;
                logResult("isItemCountSupportMove:" + String.valueOf(MoveCondition.QUERY_DB_FAILED.value));
                return false;
            }
            int countIndex = cursor.getColumnIndexOrThrow("count");
            boolean result = false;
            int totalItem = 0;
            int countScreens = 0;
            while (cursor.moveToNext()) {
                int eachScreenCount = cursor.getInt(countIndex);
                totalItem = totalItem + eachScreenCount;
                countScreens++;
            }
            // Integer average: screens holding 5, 4 and 6 items give 15 / 3 = 5, while 3 and 4
            // give 7 / 2 = 3, because the fraction is dropped before the comparison with
            // minItemsPerScreen.
            if (countScreens > 0) {
                int averageCount = totalItem / countScreens;
                result = averageCount >= minItemsPerScreen;
            }
            // When no screen has a matching item, result stays false and the item-count failure
            // code is recorded.
            if (countScreens == 0 || !result) {
                moveCondition = MoveCondition.ITEMSCOUNT_CONDITION_FAILED;
                logResult("isItemCountSupportMove:" + String.valueOf(MoveCondition.ITEMSCOUNT_CONDITION_FAILED.value));
            }
            return result;
        } catch (Throwable throwable) {
            moveCondition = MoveCondition.CATCH_THROWABLE;
            logThrowable(throwable, "isItemCountSupportMove:");
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * widget  总数是否满足条件
     */
    @Override
    public boolean isWidgetCountSupportMove() {
        ContentResolver contentResolver = LauncherApplication.getInstance().getContext().getContentResolver();
        Uri workspaceContentUri = Uri.parse(workspaceUri);
        Cursor cursor = null;
        try {
            // Counts every container -100 row whose type is not 0, 1 or 3, across all screens, as
            // one total because there is no grouping.
            String selection = "container = ? and itemType != ? and itemType != ? and itemType != ?";
            String[] selectArgs = new String[]{String.valueOf(-100),
                    String.valueOf(0),
                    String.valueOf(1),
                    String.valueOf(3)};
            cursor = contentResolver.query(workspaceContentUri, new String[]{"count(_id) AS count"}, selection, selectArgs, null);
            if (cursor == null) {
                moveCondition = MoveCondition.QUERY_DB_FAILED;
                logResult("isWidgetCountSupportMove:" + String.valueOf(MoveCondition.QUERY_DB_FAILED.value));
                return false;
            }
            int countIndex = cursor.getColumnIndexOrThrow("count");
            while (cursor.moveToNext()) {
                // The total over all screens is compared with maxWidgetsPerScreen and fails at
                // equality: with a maximum of 5, a total of 5 fails. A cursor with no rows returns
                // true.
                if (cursor.getInt(countIndex) >= maxWidgetsPerScreen) {
                    moveCondition = MoveCondition.WIDGETCOUNT_CONDITION_FAILED;
                    logResult("isWidgetCountSupportMove:" + String.valueOf(MoveCondition.WIDGETCOUNT_CONDITION_FAILED.value));
                    return false;
                }
            }
            return true;
        } catch (Throwable throwable) {
            moveCondition = MoveCondition.CATCH_THROWABLE;
            logThrowable(throwable, "isWidgetCountSupportMove:");
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * hotseat  中item数量是否满足条件
     */
    @Override
    public boolean isHotseatItemCountSupportMove() {
        ContentResolver contentResolver = LauncherApplication.getInstance().getContext().getContentResolver();
        Uri workspaceContentUri = Uri.parse(workspaceUri);
        Cursor cursor = null;
        try {
            String selection = "container = ?";
            String[] selectionArgs = new String[]{String.valueOf(-101)};
            cursor = contentResolver.query(workspaceContentUri, new String[]{"count(_id) AS count"}, selection, selectionArgs, null);
            // Unlike the other checks, the failures in this method only log and leave
            // moveCondition unchanged.
            if (cursor == null) {
                logResult("isHotseatItemCountSupportMove:" + String.valueOf(MoveCondition.QUERY_DB_FAILED.value));
                return false;
            }
            int countIndex = cursor.getColumnIndexOrThrow("count");
            while (cursor.moveToNext()) {
                int count = cursor.getInt(countIndex);
                // Both bounds are inclusive: with min 2 and max 5, counts 2 through 5 pass and
                // counts 1 and 6 fail.
                if (count < minHotseatCount || count > maxHotseatCount) {
                    logResult("isHotseatItemCountSupportMove:" + String.valueOf(MoveCondition.HOTSEAT_COUNT_CONDITION_FAILED.value));
                    return false;
                }
            }
            return true;
        } catch (Throwable throwable) {
            logThrowable(throwable, "isHotseatItemCountSupportMove:");
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 移动items到cml 数据库中
     */
    @Override
    public boolean moveToCmlDatabase() {
        settingsActivity = IntentUtil.findSettingsActivity(LauncherApplication.getInstance().getContext());

        // Reset so that maxItemId ends as the highest _id among the rows moved in this run.
        maxItemId = 0;

        if (hotseatOnly) {
            if (!moveHotSeatItems()) {
                onMoveFailed();
                pendingItems.clear();
                return false;
            }
        } else {
            // prepareScreens fills screenIds and currentScreenId, which moveWorkspaceItems walks
            // and uses to mark occupied cells.
            if (!prepareScreens()) {
                onMoveFailed();
                pendingItems.clear();
                return false;
            }

            // The hotseat must come before the workspace. moveHotSeatItems ends by moving its
            // folders' contents through folderIds, and moveWorkspaceItems clears folderIds and
            // folderPositions before reusing them.
            if (!moveHotSeatItems()) {
                onMoveFailed();
                pendingItems.clear();
                return false;
            }

            if (!moveWorkspaceItems()) {
                onMoveFailed();
                pendingItems.clear();
                return false;
            }
        }
        // pendingItems is cleared on every exit path, including success, where this happens before
        // commitMove.
        pendingItems.clear();
        commitMove();
        onMoveFinished();
        logResult("moveToCMLDatabase:" + String.valueOf(MoveCondition.SUPPORT_MOVE.value));
        return true;
    }

    /**
     * 移动工作区items
     */
    private boolean moveWorkspaceItems() {
        Context context = LauncherApplication.getInstance().getContext();
        LauncherProvider lp = LauncherApplication.getLauncherProvider();
        if (lp == null) {
            return false;
        }
        // Cleared so that the folder step after the screen loop handles only folders found on the
        // desktop.
        folderPositions.clear();
        folderIds.clear();

        final ContentResolver cr = context.getContentResolver();
        Uri wsc = Uri.parse(workspaceUri);
        final PackageManager packageManager = context.getPackageManager();

        // Only screens holding at least one type 0, 1 or 3 row reach screenIds through
        // loadWorkspaceScreens, so screens without such rows are never queried.
        for (Iterator<Long> iterator = screenIds.iterator(); iterator.hasNext();) {
            final long id = iterator.next();
            final String[] selectionArgs = new String[] {
                    String.valueOf(-100),
                    String.valueOf(4),
                    String.valueOf(id)
            };
            Cursor c = null;
            try {
                // Rows of type 4 are excluded here, and the rows come back in row-major order,
                // sorted by cellY first and then by cellX.
                c = cr.query(wsc, null,
                        "container = ? and itemType != ? and screen = ?",
                        selectionArgs,
                        "cellY,cellX ASC");
                if (c == null) {
                    logResult("MoveWorkspaceItems:" + String.valueOf(MoveCondition.QUERY_DB_FAILED.value));
                    return false;
                }

                final ItemColumnIndices indeces = new ItemColumnIndices(c);

                while (c.moveToNext()) {
                    ContentValues cvl = new ContentValues();
                    final int type = c.getInt(indeces.itemTypeColumn);
                    int container = c.getInt(indeces.containerColumn);
                    // Rows of any type other than 0, 1 or 3 are read but not moved.
                    switch (type) {
                        case 0:
                        case 1:
                            // When loadAppInfo returns null the row is skipped entirely: it is not
                            // written, not marked in occupied and does not count toward maxItemId.
                            AppInfo appInfo = loadAppInfo(c, context, indeces, packageManager);
                            if (null != appInfo) {
                                cvl.put("_id", Long.valueOf(appInfo.id));
                                appInfo.writeValues(cvl);
                                lp.addItem(cvl);
                                // Only cells on currentScreenId are marked. The array is indexed
                                // [row][column], so cellX 3 and cellY 1 sets occupied[1][3], and
                                // the cell values must fit the grid's bounds.
                                if (id == currentScreenId && container == -100) {
                                    int cellX = c.getInt(indeces.cellXColumn);
                                    int cellY = c.getInt(indeces.cellYColumn);
                                    this.occupied[cellY][cellX] = 1;
                                }
                                this.appItems.add(appInfo);

                                if (appInfo.id > maxItemId) {
                                    maxItemId = appInfo.id;
                                }
                            }
                            break;
                        case 3:
                            AppItemInfo appItemInfo = loadAppItemInfo(c, indeces);
                            if (null != appItemInfo) {
                                cvl.put("_id", Long.valueOf(appItemInfo.id));
                                appItemInfo.writeValues(cvl);
                                lp.addItem(cvl);
                                if (id == currentScreenId) {
                                    int cellX = c.getInt(indeces.cellXColumn);
                                    int cellY = c.getInt(indeces.cellYColumn);
                                    this.occupied[cellY][cellX] = 1;
                                }
                                // The folder id is recorded so that moveItemsInFolder can later
                                // query the rows whose container equals this id.
                                folderPositions.put(appItemInfo.id, appItemInfo.screenId);
                                folderIds.add(Long.valueOf(appItemInfo.id));

                                if (appItemInfo.id > maxItemId) {
                                    maxItemId = appItemInfo.id;
                                }
                            }
                            break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                logThrowable(ex, "MoveWorkspaceItems:");
                return false;
            } finally {
                if (null != c) {
                    c.close();
                }
            }
        }
        // Folder contents are moved only after every screen is done, so folderIds is complete by
        // then.
        return moveItemsInFolder(false);
    }

    /**
     * 移动文件夹内的items
     */
    private boolean moveItemsInFolder(boolean isHotseatFolder) {
        // Moves the contents of every folder in folderIds. When isHotseatFolder is true it also
        // records the titles. An empty folderIds returns true without touching the provider or
        // calling assignPositions.
        if (folderIds.isEmpty()) {
            return true;
        }
        Context context = LauncherApplication.getInstance().getContext();
        LauncherProvider lp = LauncherApplication.getLauncherProvider();
        if (lp == null) {
            return false;
        }
        final ContentResolver cr = context.getContentResolver();
        Uri wsc = Uri.parse(workspaceUri);

        final PackageManager packageManager = context.getPackageManager();
        ArrayList<Long> emptyFolders = new ArrayList<Long>();

        for (Iterator<Long> iterator = folderIds.iterator(); iterator.hasNext();) {
            long id = iterator.next();
            final String[] selectionArgs = new String[] {
                    String.valueOf(id)
            };
            Cursor c = null;
            try {
                c = cr.query(wsc, null,
                        "container = ? ",
                        selectionArgs,
                        null);

                if (c == null) {
                    logResult("MoveItemsInFolder:" + String.valueOf(MoveCondition.QUERY_DB_FAILED.value));
                    return false;
                }

                ItemColumnIndices indeces = new ItemColumnIndices(c);
                int count = 0;
                while (c.moveToNext()) {
                    ContentValues cvl = new ContentValues();
                    final int type = c.getInt(indeces.itemTypeColumn);
                    // Only rows of type 0 and 1 inside a folder are moved, and count includes only
                    // the rows that loadAppInfo actually returned.
                    switch (type) {
                        case 0:
                        case 1:
                            AppInfo appInfo = loadAppInfo(c, context, indeces, packageManager);
                            if (null != appInfo) {
                                if (isHotseatFolder) {
                                    itemTitles.add(appInfo.getTitle().toString());
                                }
                                cvl.put("_id", Long.valueOf(appInfo.id));
                                appInfo.writeValues(cvl);
                                lp.addItem(cvl);
                                this.appItems.add(appInfo);
                                if (appInfo.id > maxItemId) {
                                    maxItemId = appInfo.id;
                                }
                                count++;
                            }
                            break;
                    }
                }

                // A folder whose rows produced no loadable app, including rows that loadAppInfo
                // rejected, is collected here and passed to assignPositions after every folder has
                // been processed.
                if (count == 0) {
                    emptyFolders.add(Long.valueOf(id));
                }
            } catch (Exception ex) {
                logThrowable(ex, "MoveWorkspaceItems:");
                return false;
            } finally {
                if (null != c) {
                    c.close();
                }
            }
        }
        assignPositions(emptyFolders);
        return true;
    }

    /**
     * 移动hotseat 区域item
     */
    private boolean moveHotSeatItems() {
        Context context = LauncherApplication.getInstance().getContext();
        // Reset here, then incremented once for each loaded hotseat row, so it ends as the number
        // of rows placed into the map.
        currentScreenIndex = 0;
        final ContentResolver cr = context.getContentResolver();
        Uri wsc = Uri.parse(workspaceUri);

        final PackageManager packageManager = context.getPackageManager();
        TreeMap<Long, ItemInfo> screenPositions;

        final String[] selectionArgs = new String[] {
                String.valueOf(-101)
        };
        Cursor c = null;
        boolean assignResult;
        try {
            // The TreeMap sorts rows by screenId, so assignHotseatPositions walks them in
            // ascending order. When two rows share a screenId, the later one replaces the earlier
            // one in the map, although appItems and folderIds keep both.
            screenPositions = new TreeMap<Long, ItemInfo>();
            c = cr.query(wsc, null,
                    "container = ?",
                    selectionArgs,
                    null);
            if (c == null) {
                logResult("MoveHotSeatItems:" + String.valueOf(MoveCondition.QUERY_DB_FAILED.value));
                return false;
            }

            ItemColumnIndices indeces = new ItemColumnIndices(c);
            while (c.moveToNext()) {
                final int type = c.getInt(indeces.itemTypeColumn);

                switch (type) {
                    case 0:
                    case 1:
                        AppInfo appInfo = loadAppInfo(c, context, indeces, packageManager);
                        if (null != appInfo) {
                            itemTitles.add(appInfo.getTitle().toString());
                            // Hotseat rows are not written to the provider here;
                            // assignHotseatPositions writes them once they have been renumbered.
                            screenPositions.put(appInfo.screenId, appInfo);
                            currentScreenIndex++;
                            this.appItems.add(appInfo);
                            if (appInfo.id > maxItemId) {
                                maxItemId = appInfo.id;
                            }
                        }
                        break;
                    case 3:
                        AppItemInfo appItemInfo = loadAppItemInfo(c, indeces);
                        if (null != appItemInfo) {
                            screenPositions.put(appItemInfo.screenId, appItemInfo);
                            currentScreenIndex++;
                            folderPositions.put(appItemInfo.id, appItemInfo.screenId);
                            folderIds.add(Long.valueOf(appItemInfo.id));
                            if (appItemInfo.id > maxItemId) {
                                maxItemId = appItemInfo.id;
                            }
                        }
                        break;
                }
            }

            assignResult = assignHotseatPositions(screenPositions);
        } catch (Exception e) {
            logThrowable(e, "MoveHotSeatItems:");
            return false;
        } finally {
            // The isClosed check avoids a second close when the cursor was already closed.
            if (null != c && !c.isClosed()) {
                c.close();
            }
        }
        if (!assignResult) {
            return false;
        }
        // Contents of the hotseat folders are moved only after their folders have received new
        // slots.
        return moveItemsInFolder(true);
    }

    /**
     * Renumbers the hotseat rows into consecutive slots in screenId order, keeping one slot near
     * the middle empty, and writes each row to the provider. It returns false only when no
     * provider is available.
     */
    private boolean assignHotseatPositions(TreeMap<Long, ItemInfo> map) {
        LauncherProvider lp = LauncherApplication.getLauncherProvider();
        if (lp == null) {
            return false;
        }

        if (map.isEmpty()) {
            hotseatCenter = 0;
        }

        // This overrides the empty-map assignment above: 4 items give a center of 2, 3 items give
        // 1, and an empty map gives 0.
        hotseatCenter = map.size() / 2;

        // This local shadows the screenCount field set by prepareScreens and holds the next new
        // slot number.
        long screenCount = 0;
        // leaves the slot at hotseatCenter free
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
            long screenPosition = ((Long) iterator.next()).longValue();
            // Trace for keys 0, 1, 2 with a center of 1: key 0 gets slot 0. Key 1 finds
            // screenCount equal to 1, moves the center to 2 and gets slot 1. Key 2 finds
            // screenCount equal to the center, skips to 3 and gets slot 3, leaving slot 2 empty.
            if (screenPosition < 2L) {
                if (screenCount == hotseatCenter) {
                    hotseatCenter++;
                }
            } else if (screenPosition >= 2L && screenCount == hotseatCenter) {
                screenCount++;
            }

            ContentValues values = new ContentValues();
            ItemInfo item = (ItemInfo) map.get(Long.valueOf(screenPosition));
            values.put("_id", Long.valueOf(item.id));
            if (item.itemType == 1 || item.itemType == 0) {
                AppInfo applicationInfo = (AppInfo) item;
                // The new slot is stored as both the screenId and the cellX of the row.
                applicationInfo.screenId = screenCount;
                applicationInfo.cellX = (int) screenCount;
                applicationInfo.writeValues(values);
            } else if (item.itemType == 2) {
                AppItemInfo appItemInfo = (AppItemInfo) item;
                appItemInfo.screenId = screenCount;
                appItemInfo.cellX = ((int) screenCount);
                appItemInfo.writeValues(values);
                // folderPositions is updated so that it holds the folder's new slot instead of its
                // original screenId.
                folderPositions.put(item.id, Long.valueOf(screenCount));
            }

            lp.addItem(values);

            screenCount++;
        }

        return true;
    }

    /**
     * Collects the desktop screens into screenIds and makes the first listed screen the current
     * one. It returns false, leaving the fields untouched, only when the list is null or empty.
     */
    public boolean prepareScreens() {
        boolean result = false;
        long defaultScreenId = -1L;
        final List<Long> list = loadWorkspaceScreens();
        if (list != null && !list.isEmpty()) {
            if (defaultScreenId != -1L && list.contains(defaultScreenId)) {
                screenIds.add(Long.valueOf(defaultScreenId));
            } else {
                // The first screen returned by loadWorkspaceScreens becomes the default, so
                // currentScreenIndexOf becomes its index in the list.
                defaultScreenId = list.get(0);
            }

            int pos = list.indexOf(defaultScreenId);

            if (pos != -1) {
                currentScreenIndexOf = pos;
            } else {
                currentScreenIndexOf = 0;
            }
            currentScreenId = defaultScreenId;

            // This is the screenCount field, set to the number of screens that have items.
            screenCount = list.size();

            for (Iterator<Long> i = list.iterator(); i.hasNext();) {
                long l = i.next();
                // The contains check keeps each id once, appending new ids after any that
                // screenIds already holds.
                if (!screenIds.contains(l)) {
                    screenIds.add(Long.valueOf(l));
                }
            }

            result = true;
        }

        return result;
    }

    /**
     * Returns the ids of desktop screens holding at least one container -100 row of type 0, 1 or
     * 3, one id per screen because of the grouping, in the order the provider returns them. The
     * result is an empty list, never null, when the cursor is null or the query throws.
     */
    @Override
    public List<Long> loadWorkspaceScreens() {
        Context context = LauncherApplication.getInstance().getContext();

        Cursor cursor = null;
        final ContentResolver cr = context.getContentResolver();
        Uri wsc = Uri.parse(workspaceUri);

        final String[] selectionArgs = new String[]{
                String.valueOf(-100),
                String.valueOf(0),
                String.valueOf(1),
                String.valueOf(3)
        };

        final List<Long> screens = new ArrayList<Long>();
        try {
            // the selection also carries a GROUP BY on screen
            cursor = cr.query(wsc, new String[]{"screen"},
                    "container = ? and (itemType = ? or itemType = ? or itemType = ?)) group by ( screen",
                    selectionArgs, null);

            if (cursor == null) {
                logResult("loadWorkspaceScreensFromFavorites:" + String.valueOf(MoveCondition.QUERY_DB_FAILED.value));
                return screens;
            }

            int screenIndex = cursor.getColumnIndexOrThrow("screen");
            while (cursor.moveToNext()) {
                screens.add(Long.valueOf(cursor.getLong(screenIndex)));
            }

            return screens;
        } catch (Throwable throwable) {
            // The partial list is cleared, so the caller receives an empty result and
            // prepareScreens returns false.
            screens.clear();
            logThrowable(throwable, "loadWorkspaceScreensFromFavorites:");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return screens;
    }
}
