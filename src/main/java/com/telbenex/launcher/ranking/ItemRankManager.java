/*
 * Counts clicks on launcher items, keeps them as ClickRecord objects keyed by item id, and mirrors
 * the changes into the click-count table. The singleton loads stored records on the database
 * worker thread. It then, on the posted thread, replays everything queued during loading: pending
 * tasks, app and custom-shortcut click ids, and callbacks waiting for a ranking. Until loaded is
 * set, reads return null or defer and clicks are queued instead of counted. Most map changes run
 * through postBackground, and most row writes through postDbTask.
 */
package com.telbenex.launcher.ranking;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.ItemLoadListener;
import com.telbenex.launcher.ItemType;
import com.telbenex.launcher.customitem.CustomShortcutItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ItemRankManager {

    /**
     * Created lazily by getInstance. clearInstance drops it, so the next call builds a new manager
     * that reloads from the database.
     */
    private static ItemRankManager instance = null;

    /**
     * RankCallbacks registered while records are still loading. Each gets onRankChanged once
     * loading finishes, and stays listed until removeCallback drops it.
     */
    List callbacks = new ArrayList();

    /**
     * Separate comparator instances: sortComparator orders the load tasks' input and
     * recordComparator orders getSortedItemIds.
     */
    private ClickRecordComparator sortComparator = null;
    private ClickRecordComparator recordComparator = null;
    ClickRecordComparator clickComparator = null;
    /**
     * Set on the worker thread once records is assigned and pruned. Each public read checks it
     * first.
     */
    boolean loaded = false;
    /**
     * Records kept apart from the stored ones. loadSortedItems appends them after the sorted list,
     * getSortedItemIds sorts them in, and a click on one of their ids moves it into records.
     */
    Map tempRecords = new LinkedHashMap();
    Map records = null;
    /**
     * Filled while loading is in progress. Clicks land in appPendingIds or customPendingIds by
     * type and are replayed in arrival order, apps first, once records exist.
     */
    Queue pendingTasks = new LinkedList();
    Queue appPendingIds = new LinkedList();
    Queue customPendingIds = new LinkedList();
    private List listeners = new ArrayList();

    private ItemRankManager() {
        sortComparator = new ClickRecordComparator();
        recordComparator = new ClickRecordComparator();
        clickComparator = new ClickRecordComparator();

        // load the stored records on the worker thread
        postDbTask(new Runnable() {
            @Override
            public void run() {
                // Reads all columns of every row. fromCursor may give null, which becomes an empty
                // map so later code can synchronize on records without a null lock.
                Cursor cursor = ItemDataManager.getDatabase().query(
                        RankDatabaseHelper.TABLE_CLICK_COUNT,
                        null, null, null, null, null, null);
                Map result = ClickRecord.fromCursor(cursor);
                records = result != null ? result : new LinkedHashMap();
                //remove invalid records.
                removeInvalid(records);
                // loaded is set only after invalid entries are pruned, so a reader never finds an
                // entry with item id -1.
                loaded = true;
                // the pending work has to run on the ui thread
                postBackground(new Runnable() {
                    @Override
                    public void run() {
                        //run pending tasks
                        while (!pendingTasks.isEmpty()) {
                            Runnable task = (Runnable) pendingTasks.poll();
                            if (task != null) {
                                task.run();
                            }
                        }
                        //execute pending click statistic request.
                        while (!appPendingIds.isEmpty()) {
                            long itemId = (Long) appPendingIds.poll();
                            updateClick(itemId, ItemType.App);
                        }
                        while (!customPendingIds.isEmpty()) {
                            long itemId = (Long) customPendingIds.poll();
                            updateClick(itemId, ItemType.CustomShortCut);
                        }
                        //statistics start
                        notifyStart();
                        for (int i = 0; i < callbacks.size(); ++i) {
                            ((RankCallback) callbacks.get(i)).onRankChanged();
                        }
                    }
                });
            }
        });

    }
    /**
     * Adds a statistics listener; null and already added listeners are ignored.
     * @param listener
     */
    public void addListener(ItemRankListener listener) {
        if(listener == null) {
            return;
        }
        int index = listeners.indexOf(listener);
        if(index != -1) {
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * Notifies all statistics listeners that recording started.
     */
    private void notifyStart() {
        int size = listeners.size();
        // Called after every counted click as well as after loading, so listeners receive onStart
        // repeatedly rather than once.
        for(int i = 0; i < size; ++i) {
            ItemRankListener listener = (ItemRankListener)listeners.get(i);
            listener.onStart();
        }
    }

    /**
     * Notifies all statistics listeners that recording stopped.
     */
    final void notifyStop() {
        int size = listeners.size();
        for(int i = 0; i < size; ++i) {
            ItemRankListener listener = (ItemRankListener)listeners.get(i);
            listener.onStop();
        }
    }

    public static synchronized ItemRankManager getInstance() {
        if (instance == null) {
            instance = new ItemRankManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Entries whose item id is -1 are removed through the iterator, which avoids a concurrent
     * modification error. Their rows are deleted by record id on the worker thread.
     */
    private void removeInvalid(Map records) {
        if (records != null && !records.isEmpty()) {
            Iterator itr = records.values().iterator();
            while (itr.hasNext()) {
                ClickRecord item = (ClickRecord) itr.next();
                if (item.getItemId() == -1) {
                    itr.remove();
                    deleteFromDb(item.getRecordId());
                }
            }
        }
    }

    private void saveRecords(final Map records) {
        postBackground(new Runnable() {
            @Override
            public void run() {
                Collection values = records.values();
                if (values != null) {
                    Iterator itr = values.iterator();
                    while (itr.hasNext()) {
                        ClickRecord item = (ClickRecord) itr.next();
                        ContentValues cv = ClickRecord.toContentValues(item);
                        // The second argument of replace is SQLite's null-column hack, not a key.
                        // Which row gets replaced follows from the table's constraints and the
                        // values written.
                        ItemDataManager.getDatabase().replace(RankDatabaseHelper.TABLE_CLICK_COUNT, "itemId", cv);
                    }
                }
            }
        });
    }

    /**
     * Returns true when the request is deferred: the callback is kept for onRankChanged and the
     * listener is told at once with null. Otherwise it copies records under their lock, sorts the
     * copy, and appends temp records unsorted at the end. It then hands the list to
     * RangeDataLoadTask and returns false.
     */
    public boolean loadSortedItems(int size, RankCallback callback, ItemLoadListener loadListener, boolean mixed) {
        checkMainThread();
        if (!isLoaded()) {
            if (callback != null) {
                callbacks.add(callback);
            }
            if (loadListener != null) {
                loadListener.onLoaded((List) null);
            }
            return true;
        }
        List records = new ArrayList();
        synchronized (this.records) {
            records.addAll(this.records.values());
        }
        try {
            // A failing comparator leaves the copy in its current order instead of aborting the
            // load.
            Collections.sort(records, sortComparator);
        } catch (Exception e) {

        }
        records.addAll(tempRecords.values());
        new RangeDataLoadTask(this, loadListener, records, mixed, size).execute();
        return false;
    }

    /**
     * Unlike loadSortedItems, this sorts temp records together with the stored ones. Returns null
     * before loading, otherwise a list of item ids that may be empty.
     */
    public List getSortedItemIds() {
        checkMainThread();
        if (!isLoaded()) {
            return null;
        }
        List result = new ArrayList();
        synchronized (records) {
            result.addAll(records.values());
            result.addAll(tempRecords.values());
        }
        Collections.sort(result, recordComparator);
        List ids = new ArrayList(result.size());
        Iterator itr = result.iterator();
        while (itr.hasNext()) {
            ClickRecord record = (ClickRecord) itr.next();
            ids.add(record.getItemId());
        }
        return ids;
    }

    public void removeCallback(RankCallback callback) {
        checkMainThread();
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void removeComponent(final ComponentName component) {
        postDbTask(new Runnable() {
            @Override
            public void run() {
                // Records are kept by the item's id, so the component's app item gives it.
                ItemInfo app = ItemDataManager.getLoadedApp(component);
                if (app == null) {
                    return;
                }
                Cursor cursor = ItemDataManager.getDatabase().query(
                        RankDatabaseHelper.TABLE_CLICK_COUNT,
                        null,
                        "itemId=?",
                        new String[] { String.valueOf(app.id) },
                        null, null, null);
                if (cursor != null) {
                    // Only the first matching row is used. Its _id is the record id, which
                    // removeRecord needs to drop both the map entry and the row.
                    if (cursor.getCount() > 0 && cursor.moveToNext()) {
                        int index = cursor.getColumnIndex("_id");
                        long id = cursor.getLong(index);
                        removeRecord(id);
                    }
                    cursor.close();
                }
            }
        });
    }

    /**
     * Custom shortcuts are tested before the app types, so they count as CustomShortCut even if
     * they also match an app type. Any other item kind is ignored.
     */
    public void recordClick(ItemInfo item) {
        if (item != null) {
            if (item instanceof CustomShortcutItem) {
                //custom shortcut
                recordClickWithType(item.id, item.extraId, ItemType.CustomShortCut);
            } else if (item instanceof AppInfo || item instanceof AppInfo2) {
                //App
                recordClickWithType(item.id, item.extraId, ItemType.App);
            }
        }
    }

    public void recordAppClick(long id, long extraId) {
        recordClickWithType(id, extraId, ItemType.App);
    }

    /**
     * The update is posted rather than run inline. updateClick, which is reached only through
     * postBackground, throws unless it runs on the main looper.
     */
    public void recordClickWithType(final long id, final long extraId, final ItemType type) {
        postBackground(new Runnable() {
            @Override
            public void run() {
                updateClick(id, type);
            }
        });
    }

    /**
     * Before loading, the id is only queued by type, and other types are dropped. After loading, a
     * known id gets count plus one (4 becomes 5, and 0 or less restarts at 1) and a row update. An
     * unknown id gets a new record with count 1 and a row insert.
     */
    private void updateClick(final long itemId, ItemType type) {
        checkMainThread();
        if (!isLoaded()) {
            if (type == ItemType.App) {
                appPendingIds.add(itemId);
            } else if (type == ItemType.CustomShortCut) {
                customPendingIds.add(itemId);
            }
            return;
        }
        synchronized (records) {
            ClickRecord item = (ClickRecord) records.get(itemId);
            boolean exists = item != null;
            if (!exists) {
                item = new ClickRecord();
                item.setItemId(itemId);
                records.put(itemId, item);
                // An id found only in tempRecords moves into records and counts as existing, so
                // its row is updated rather than inserted. The count still comes from the new
                // record's own value, not the temp one.
                if (tempRecords.get(itemId) != null) {
                    tempRecords.remove(itemId);
                    exists = true;
                }
            }
            if (exists) {
                item.setClickCount(item.getClickCount() > 0 ? (item.getClickCount() + 1) : 1);
            } else {
                item.setClickCount(1);
            }
            item.setType(type);
            item.setModified(System.currentTimeMillis());
            if (exists) {
                updateRecord(item);
            } else {
                insertRecord(item);
            }

            //statistics start
            notifyStart();
        }
    }

    /**
     * Finds the map entry by record id, not item id, with a linear scan that stops at the first
     * match. The row is deleted even when no entry matched.
     */
    public void removeRecord(final long recordId) {
        postBackground(new Runnable() {
            @Override
            public void run() {
                if (records != null) {
                    Iterator itr = records.values().iterator();
                    while (itr.hasNext()) {
                        ClickRecord item = (ClickRecord) itr.next();
                        if (recordId == item.getRecordId()) {
                            itr.remove();
                            break;
                        }
                    }
                }
                deleteFromDb(recordId);
            }
        });
    }

    /**
     * Empties both maps and tells listeners that recording stopped before deleting every row. This
     * delete runs on the posted thread itself, not on the worker.
     */
    public void clearRecords() {
        postBackground(new Runnable() {
            @Override
            public void run() {
                if (records != null) {
                    records.clear();
                }
                if (tempRecords != null) {
                    tempRecords.clear();
                }
                notifyStop();
                ItemDataManager.getDatabase().delete(RankDatabaseHelper.TABLE_CLICK_COUNT, null, null);
            }
        });
    }

    /**
     * Deletes by the _id column, which holds the record id. updateRecord instead matches rows by
     * itemId.
     */
    final void deleteFromDb(final long recordId) {
        postDbTask(new Runnable() {
            @Override
            public void run() {
                ItemDataManager.getDatabase().delete(
                        RankDatabaseHelper.TABLE_CLICK_COUNT,
                        "_id=?",
                        new String[] { String.valueOf(recordId) });
            }
        });
    }

    private void insertRecord(final ClickRecord item) {
        if (item != null) {
            postDbTask(new Runnable() {
                @Override
                public void run() {
                    ContentValues values = ClickRecord.toContentValues(item);
                    // As in saveRecords, "itemId" is the null-column hack argument, and the row's
                    // contents come from toContentValues.
                    ItemDataManager.getDatabase().insert(RankDatabaseHelper.TABLE_CLICK_COUNT, "itemId", values);
                }
            });
        }
    }

    private void updateRecord(final ClickRecord item) {
        if (item != null) {
            postDbTask(new Runnable() {
                @Override
                public void run() {
                    ContentValues values = ClickRecord.toContentValues(item);
                    ItemDataManager.getDatabase().update(
                            RankDatabaseHelper.TABLE_CLICK_COUNT,
                            values,
                            "itemId=?",
                            new String[] { String.valueOf(item.getItemId()) });
                }
            });
        }
    }

    /**
     * Compares looper identity. A thread without a looper gets null from myLooper and fails the
     * check as well.
     */
    private void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("Always call this function on ui thread!");
        }
    }

    /**
     * Runs the task on the item database's worker thread. postBackground instead goes through
     * ThreadUtils with 0 as the first argument.
     */
    private void postDbTask(Runnable runnable) {
        ItemDataManager.runOnWorkerThread(runnable);
    }

    private void postBackground(Runnable runnable) {
        ThreadUtils.post(0, runnable);
    }

    /**
     * Returns true for any item that is not a custom shortcut, and for custom shortcuts whose
     * package key is one of the six listed class names. Other custom shortcuts give false.
     */
    private boolean isBuiltInShortcut(AppInfo item) {
        if (item instanceof CustomShortcutItem) {
            String packageKey = ((CustomShortcutItem)item).getPackageKey();
            if ("com.telbenex.launcher.customitem.WallpaperShortcutInfo".equals(packageKey)
                    || "com.telbenex.launcher.customitem.ThemeShortcutInfo".equals(packageKey)
                    || "com.telbenex.launcher.customitem.CMClubShortcutInfo".equals(packageKey)
                    || "com.telbenex.launcher.customitem.MarketShortcutInfo".equals(packageKey)
                    || "com.telbenex.launcher.customitem.FinanceShourtcutInfo".equals(packageKey)
                    || "com.telbenex.launcher.customitem.UpgradeShortcutInfo".equals(packageKey)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Defers and copies records like loadSortedItems, except that the listener is not called while
     * loading. Temp records are also left out of the list given to SortedItemsLoadTask.
     */
    public boolean loadItems(int size, RankCallback callback, ItemLoadListener loadListener) {
        checkMainThread();
        if (!isLoaded()) {
            if (callback != null) {
                callbacks.add(callback);
            }
            return true;
        }
        List records = new ArrayList();
        synchronized (this.records) {
            records.addAll(this.records.values());
        }
        try {
            Collections.sort(records, sortComparator);
        } catch (Exception e) {

        }
        new SortedItemsLoadTask(this, loadListener, records, size).execute();
        return false;
    }

    /**
     * The long id is boxed to Long for the lookup, matching the keys updateClick puts. Returns
     * null before loading or for an unknown id.
     */
    public ClickRecord getRecord(long itemId) {
        if (!isLoaded()) {
            return null;
        }
        synchronized (records) {
            return (ClickRecord) records.get(itemId);
        }
    }

    /**
     * Returns null before loading, or when no temp record has that id.
     */
    public ClickRecord getTempRecord(long itemId) {
        if (!isLoaded() || tempRecords == null) {
            return null;
        }
        synchronized (tempRecords) {
            return (ClickRecord) tempRecords.get(itemId);
        }
    }
}
