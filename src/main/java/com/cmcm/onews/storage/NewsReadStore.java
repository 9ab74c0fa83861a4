/*
 * Marks a news item as read by writing straight to the SQLite database from the shared
 * NewsDbHelper, without going through the content provider. markRead opens the database, makes
 * sure the scenario's news table exists, then sets isread on the row with the given contentid.
 */
package com.cmcm.onews.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

public class NewsReadStore {
    private static NewsReadStore instance = null;
    NewsDbHelper dbHelper = null;

    private NewsReadStore() {
        dbHelper = NewsDbHelper.getInstance(ONewsGlobals.INSTANCE.getContext());
    }

    /**
     * Returns null when the database cannot be opened, and markRead returns early in that case.
     */
    protected SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
        }
        return db;
    }

    public static NewsReadStore getInstance() {
        if (instance == null) {
            synchronized (NewsReadStore.class) {
                if (instance == null) {
                    instance = new NewsReadStore();
                }
            }
        }
        return instance;
    }

    public void markRead(ONewsScenario q, String contentId) {
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return;
        }
        // Creating the table first keeps the update from failing on a scenario whose news table
        // was never built.
        createTable(db, q);
        ContentValues cv = new ContentValues();
        cv.put("isread", 1);
        try {
            db.update(NewsItem.getTableName(q), cv, "contentid=?", new String[]{contentId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void createTable(SQLiteDatabase db, ONewsScenario q) {
        if (db != null) {
            NewsItem.createTable(db, q);
        }
    }
}
