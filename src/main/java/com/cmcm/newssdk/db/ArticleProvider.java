/*
 * Serves one SQLite table, article, in newssdk.db at schema version 1, through the
 * content-provider interface. Every query, insert, update and delete goes to that table whatever
 * URI is given. Selection, arguments and sort order are passed through unchanged. The helper is
 * created in onCreate, and the database itself opens on the first call that needs it.
 */
package com.cmcm.newssdk.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The article cache's store (content://PACKAGE.newssdk/article): one table of the articles of
 * every column. ArticleDao's selections carry their own ORDER BY and LIMIT, so they are put after
 * WHERE as they are.
 */
public class ArticleProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    public static Uri getArticleUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".newssdk/article");
    }

    @Override
    public boolean onCreate() {
        // Only the helper is made here; the file is opened, or created with the table below, at
        // the first getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(getContext(), "newssdk.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE article (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_type_id INTEGER,"
                        + " column_id INTEGER, from_stream INTEGER, create_time INTEGER, read_status INTEGER,"
                        + " offline_read_status INTEGER, save_status INTEGER, show_status INTEGER DEFAULT 0,"
                        + " aid TEXT, title TEXT, s_desc TEXT, behot_time INTEGER, publish_time INTEGER,"
                        + " has_image INTEGER, display_type INTEGER, image_list TEXT, show_type INTEGER, source TEXT,"
                        + " source_url TEXT, display_url TEXT, share_url TEXT, cid INTEGER, cname TEXT,"
                        + " has_video INTEGER, flagid INTEGER, ju_type INTEGER, reads INTEGER, praisesum INTEGER,"
                        + " treadsum INTEGER, sharesum INTEGER, commentTotal INTEGER, page INTEGER, packet TEXT,"
                        + " newspacket TEXT, expiretime INTEGER)");
            }

            // The version stays 1, so this never runs, and an existing table keeps its columns as
            // first created.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // groupBy and having are passed as null, so a LIMIT or ORDER BY inside the selection text
        // ends up in the SQL after WHERE.
        return helper.getReadableDatabase().query("article", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row is not written, and that value is appended
        // to the URI like any id.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("article", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("article", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("article", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
