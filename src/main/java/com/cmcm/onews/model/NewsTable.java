/*
 * Names, creates and drops a scenario's key-value side table: newsmeta_ followed by the code's hex
 * digits, for example newsmeta_010000 for 0x010000. upgrade drops every such table.
 */
package com.cmcm.onews.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * A scenario's table of facts about its articles, one value per content id and key.
 */
public class NewsTable {
    public static String getTableName(ONewsScenario q) {
        return "newsmeta_" + q.getCode().substring(2);
    }

    public static void createTable(SQLiteDatabase db, ONewsScenario q) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName(q)
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, contentid TEXT, key TEXT, value TEXT)");
    }

    public static void upgrade(SQLiteDatabase db) {
        NewsItem.dropTables(db, "newsmeta_");
    }
}
