/*
 * Models one persisted state row of a launcher item: item id, state code and modification time.
 * ItemStateCache loads a table through fromCursor into a map keyed by item id and writes rows
 * through toContentValues; both sides use the columns item_id, state and modified. fromItemInfo
 * starts a fresh record from an item.
 */
package com.telbenex.launcher.upgrade;

import android.content.ContentValues;
import android.database.Cursor;

import com.telbenex.launcher.ItemInfo;

import java.util.HashMap;

/**
 * This is a Model Class
 */
public class ItemState {
    public static int STATE_NEW = 1;

    public static int STATE_DONE = 2;

    // id of ItemInfo class
    private long itemId;

    private int state;

    private long modified;

    /**
     * A new record has state 0, which is neither STATE_NEW nor STATE_DONE, until setState is
     * called.
     */
    public ItemState() {
        super();
        this.state = 0;
        this.modified = 0;
    }

    /**
     * @return the itemId
     */
    public long getItemId() {
        return itemId;
    }

    /**
     * @param itemId
     *            the itemId to set
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * @param modified
     *            the modified to set
     */
    public void setModified(long modified) {
        this.modified = modified;
    }

    public static ContentValues toContentValues(ItemState item) {
        // The passed item itself is stamped with the current time, so the written modified value
        // is the time of conversion, not any earlier value.
        item.setModified(System.currentTimeMillis());

        ContentValues values = new ContentValues();
        values.put("item_id", item.itemId);
        values.put("state", item.state);
        values.put("modified",
                item.modified);

        return values;
    }

    public static HashMap fromCursor(Cursor cursor) {
        HashMap records = new HashMap();

        // A null or empty cursor yields an empty map, never null.
        if (cursor == null || !cursor.moveToFirst()) {
            return records;
        }

        int iId = cursor.getColumnIndex("item_id");
        int iState = cursor.getColumnIndex("state");
        int iModified = cursor.getColumnIndex("modified");

        do {
            ItemState item = new ItemState();
            item.setItemId(cursor.getLong(iId));
            item.setState(cursor.getInt(iState));
            item.setModified(cursor.getLong(iModified));

            // Keys are boxed longs, and a later row with the same item id replaces the earlier
            // one.
            records.put(item.getItemId(), item);

        } while (cursor.moveToNext());

        return records;
    }

    public static ItemState fromItemInfo(ItemInfo item) {
        if (item == null) {
            return null;
        }
        ItemState state = new ItemState();
        state.setItemId(item.id);
        return state;
    }

}
