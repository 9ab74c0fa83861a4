/*
 * Opens rank.db at version 1 and creates the click_count table on first use. onUpgrade does
 * nothing, so raising the version would keep the existing table unchanged.
 */
package com.telbenex.launcher.ranking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ranking's store: one row an item (itemId) with its kind, its clicks and when it was last
 * clicked.
 */
public class RankDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_CLICK_COUNT = "click_count";

    public RankDatabaseHelper(Context context) {
        super(context, "rank.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // itemId is UNIQUE, so a plain insert of a second row for the same item fails; writers
        // have to update or replace the existing row.
        db.execSQL("CREATE TABLE " + TABLE_CLICK_COUNT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " itemId INTEGER UNIQUE, type INTEGER, clickCount INTEGER, modified INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
