package com.telbenex.launcher.ranking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The click counts' database: one row an item (itemId unique), with its type, count and the time
 * it was last opened.
 */
public class RankDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_CLICK_COUNT = "click_count";
    private static RankDatabaseHelper instance;

    private RankDatabaseHelper(Context context) {
        super(context, "rank.db", null, 1);
    }

    public static synchronized RankDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RankDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CLICK_COUNT + " (_id INTEGER PRIMARY KEY, itemId INTEGER UNIQUE,"
                + " type INTEGER, clickCount INTEGER, modified INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
