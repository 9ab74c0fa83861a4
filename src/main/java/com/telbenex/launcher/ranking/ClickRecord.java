/*
 * One row of the click-count table, with conversions between that table and objects. fromCursor
 * builds an insertion-ordered map from item id to record and closes the cursor, and
 * toContentValues produces the columns used for insert, update and replace. The item type is
 * stored as the enum ordinal.
 */
package com.telbenex.launcher.ranking;

import android.content.ContentValues;
import android.database.Cursor;

import com.telbenex.launcher.ItemType;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClickRecord {
    private long recordId;
    private long itemId;
    private ItemType type;
    private int clickCount;
    private long modified;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    /**
     * Returns null for a null cursor; otherwise reads from the cursor's current position to the
     * end and closes it, so the caller must not use it afterwards.
     */
    public static Map fromCursor(Cursor cursor) {
        if(cursor == null) {
            return null;
        }
        // Keyed by boxed item id; a second row with the same itemId replaces the first but keeps
        // the first one's position in iteration order.
        Map result = new LinkedHashMap();
        int idIndex = cursor.getColumnIndex("_id");
        int itemIdIndex = cursor.getColumnIndex("itemId");
        int typeIndex = cursor.getColumnIndex("type");
        int countIndex = cursor.getColumnIndex("clickCount");
        int modifiedIndex = cursor.getColumnIndex("modified");
        while(cursor.moveToNext()) {
            ClickRecord item = new ClickRecord();
            item.setItemId(cursor.getLong(itemIdIndex));
            item.setRecordId(cursor.getInt(idIndex));
            int itemType = cursor.getInt(typeIndex);
            // The stored value is an ordinal and must be a valid index into ItemType.values();
            // reordering the enum would remap existing rows.
            item.setType(ItemType.values()[itemType]);
            item.setClickCount(cursor.getInt(countIndex));
            item.setModified(cursor.getLong(modifiedIndex));
            result.put(item.getItemId(), item);
        }
        cursor.close();
        return result;
    }

    public static ContentValues toContentValues(ClickRecord item) {
        // _id is left out so the database assigns or keeps it; a null type is written as 0, the
        // first enum constant.
        ContentValues cv = new ContentValues();
        cv.put("itemId", item.getItemId());
        cv.put("clickCount", item.getClickCount());
        cv.put("type", item.getType() == null ? 0 : item.getType().ordinal());
        cv.put("modified", item.getModified());
        return cv;
    }
}
