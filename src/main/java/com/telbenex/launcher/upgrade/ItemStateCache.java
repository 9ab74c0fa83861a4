package com.telbenex.launcher.upgrade;

import android.content.ContentResolver;

import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.LauncherSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This cache holds the state information of user items and persists it.
 */
public class ItemStateCache {
    /**
     * reset() drops this instance, so the next getInstance builds a new cache and reloads it from
     * the database.
     */
    private static ItemStateCache instance = null;

    HashMap records;

    /**
     * Ids removed before the database load finishes. Set to null once the load has applied them.
     */
    List pending;

    /**
     * Set when clear is called before the database load finishes, so the loaded rows are dropped.
     */
    boolean clearedBeforeLoad;

    Object lock = new Object();

    public ItemStateCache() {
        init();
    }

    public static ItemStateCache getInstance() {
        if (instance == null) {
            instance = new ItemStateCache();
        }
        return instance;
    }

    /**
     * records starts as an empty map. The rows loaded on the database thread replace it, less the
     * ids removed and the rows cleared meanwhile, with the entries saved meanwhile kept over them.
     */
    private void init() {
        this.records = new HashMap();
        this.pending = new ArrayList();
        ItemDataManager.runOnDbThread(new Runnable() {

            @Override
            public void run() {
                ContentResolver res = LauncherApplication.getInstance().getAppContext()
                        .getContentResolver();
                String[] projection = new String[] {
                        "item_id",
                        "state",
                        "modified"
                };
                synchronized (lock) {
                    HashMap loaded = ItemState.fromCursor(res.query(
                            LauncherSettings.ItemState.CONTENT_URI,
                            projection,
                            null,
                            null,
                            null));
                    if (clearedBeforeLoad) {
                        loaded.clear();
                    }
                    // Ids are boxed Longs, matching the Long keys produced by fromCursor.
                    for (Object item : pending) {
                        loaded.remove(item);
                    }
                    loaded.putAll(records);
                    records = loaded;
                    pending = null;
                }
            }
        });
    }

    /**
     * Rest the instance.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Get the mapping between long item id and item state
     * 
     * @return
     *     Returns a copy of the inner map of the cache.
     */
    public Map getRecords() {
        return new HashMap(records);
    }

    /**
     * Only entries in STATE_DONE are removed. The lock is released before remove, which takes it
     * again.
     */
    public void removeIfCompleted(long id) {
        synchronized (lock) {
            ItemState state = (ItemState) records.get(id);
            if (state == null || state.getState() != ItemState.STATE_DONE) {
                return;
            }
        }
        remove(id);
    }

    /**
     * A null item is ignored. Whether to insert or update depends only on whether the id is
     * currently in the map.
     */
    public void save(ItemState item) {
        if (item == null) {
            return;
        }

        boolean contains;

        synchronized (lock) {
            contains = records.containsKey(item.getItemId());
        }
        if (!contains) {
            insert(item);
        } else {
            update(item);
        }
    }

    private void insert(final ItemState item) {
        if (item == null) {
            return;
        }

        synchronized (lock) {
            records.put(item.getItemId(), item);
        }

        ItemDataManager.runOnDbThread(new Runnable() {

            @Override
            public void run() {
                ContentResolver res = LauncherApplication.getInstance().getAppContext()
                        .getContentResolver();
                res.insert(LauncherSettings.ItemState.CONTENT_URI,
                        ItemState.toContentValues(item));
            }
        });
    }

    /**
     * The database delete is scheduled only when the id was in the map or was queued as pending.
     */
    public void remove(final long id) {
        boolean r = true;
        synchronized (lock) {
            if (pending != null) {
                pending.add(id);
                records.remove(id);
            } else {
                r = records.remove(id) != null;
            }
            if (!r) {
                return;
            }
        }

        ItemDataManager.runOnDbThread(new Runnable() {

            @Override
            public void run() {
                ContentResolver res = LauncherApplication.getInstance().getAppContext()
                        .getContentResolver();
                res.delete(LauncherSettings.ItemState.CONTENT_URI,
                        "item_id=" + id,
                        null);
            }
        });
    }

    /**
     * When the map is already empty after the load, nothing is scheduled. Otherwise every row in the table is
     * deleted, not only the cached ones.
     */
    public void clear() {
        synchronized (lock) {
            if (pending != null && !pending.isEmpty()) {
                // nothing to do for pending removals here
            }
            if (pending != null) {
                clearedBeforeLoad = true;
            } else if (records.isEmpty()) {
                return;
            }
            records.clear();
        }
        ItemDataManager.runOnDbThread(new Runnable() {

            @Override
            public void run() {
                ContentResolver res = LauncherApplication.getInstance().getAppContext()
                        .getContentResolver();
                res.delete(LauncherSettings.ItemState.CONTENT_URI, null, null);
            }
        });
    }

    /**
     * The row is matched by item_id, so updating an id with no row changes nothing in the
     * database.
     */
    private void update(final ItemState item) {
        if (item == null) {
            return;
        }

        synchronized (lock) {
            records.put(item.getItemId(), item);
        }

        ItemDataManager.runOnDbThread(new Runnable() {

            @Override
            public void run() {
                ContentResolver res = LauncherApplication.getInstance().getAppContext()
                        .getContentResolver();
                res.update(LauncherSettings.ItemState.CONTENT_URI,
                        ItemState.toContentValues(item),
                        "item_id=" + item.getItemId(),
                        null);
            }
        });
    }
}
