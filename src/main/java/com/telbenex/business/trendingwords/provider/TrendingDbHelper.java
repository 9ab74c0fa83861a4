/*
 * Defines the database file and the schema of the three trending tables, and the table name
 * constants double as URI path segments for TrendingUris and TrendingContentProvider. onCreate
 * builds all three tables on first open. Each create method drops its table before creating it, so
 * the tables always start empty. onUpgrade has no body, so a version change leaves existing tables
 * as they are.
 */
package com.telbenex.business.trendingwords.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrendingDbHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String NAME = "business_sdk_trending.db";

    /**
     * These names are also the URI path segments the provider matches, so renaming one changes its
     * content URI as well as the table.
     */
    public static final String TRENDING_PRESET_HEADER_TABLE = "preset_hot_header";
    public static final String TRENDING_PRESET_WORDS_TABLE = "preset_words";
    public static final String TRENDING_HOT_WORDS_TABLE = "hot_words";

    public TrendingDbHelper(Context context) {
        // The provider uses this constructor, which fixes the file name and version and passes no
        // cursor factory.
        this(context, NAME, null, VERSION);
    }

    public TrendingDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createPresetHeader(db);
        createPresetWords(db);
        createHotWords(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createPresetWords(SQLiteDatabase db) {
        // The drop runs first, so the IF NOT EXISTS below always finds the table absent and
        // creates it fresh.
        db.execSQL("DROP TABLE IF EXISTS " + TRENDING_PRESET_WORDS_TABLE);

        // Column names must match the strings used in ValueMappers and TrendingCache. This table
        // alone has dst, which is written and read only for preset words.
        String sql = "CREATE TABLE IF NOT EXISTS " + TRENDING_PRESET_WORDS_TABLE + " (" +
                "_id INTEGER PRIMARY KEY," +
                "word_id TEXT," +
                "ttl INTEGER," +
                "title TEXT," +
                "source TEXT," +
                "display INTEGER," +
                "txt_color INTEGER," +
                "bg_color INTEGER," +
                "icon_url TEXT," +
                "url TEXT," +
                "action INTEGER," +
                "flag INTEGER," +
                "upack TEXT," +
                "cpack TEXT," +
                "dst INTEGER" +
                ");";
        db.execSQL(sql);
    }

    private void createHotWords(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TRENDING_HOT_WORDS_TABLE);

        // Same columns as preset_words except dst, so ContentValues carrying dst would fail to
        // insert here.
        String sql = "CREATE TABLE IF NOT EXISTS " + TRENDING_HOT_WORDS_TABLE + " (" +
                "_id INTEGER PRIMARY KEY," +
                "word_id TEXT," +
                "ttl INTEGER," +
                "title TEXT," +
                "source TEXT," +
                "display INTEGER," +
                "txt_color INTEGER," +
                "bg_color INTEGER," +
                "icon_url TEXT," +
                "url TEXT," +
                "action INTEGER," +
                "flag INTEGER," +
                "upack TEXT," +
                "cpack TEXT" +
                ");";
        db.execSQL(sql);
    }


    private void createPresetHeader(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TRENDING_PRESET_HEADER_TABLE);

        // TrendingCache keeps one row in this table, updates it by _id 1, and reads only the first
        // row.
        String sql = "CREATE TABLE IF NOT EXISTS " + TRENDING_PRESET_HEADER_TABLE + " (" +
                "_id INTEGER PRIMARY KEY," +
                "preset_ttl INTEGER," +
                "hot_ttl INTEGER," +
                "stime INTEGER," +
                "upack TEXT" +
                ");";
        db.execSQL(sql);
    }
}
