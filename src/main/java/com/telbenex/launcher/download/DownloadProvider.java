/*
 * Keeps the download rows in a SQLite table and exposes it through query, insert, update and
 * delete. A URI with an id segment, such as my_downloads/5, is narrowed to that row by where,
 * while the bare table URI uses the caller's selection as given. The helper is created in onCreate
 * and opens the database file on the first call that needs it.
 */
package com.telbenex.launcher.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The downloads' table (Downloads.CONTENT_URI, one row a download: its address, file, status and
 * bytes); my_downloads/ID is one row.
 */
public class DownloadProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // New rows start as pending (190) with zero bytes and no failures, and with
                // total_bytes at -1, the value getContentLengthLong gives for an unknown length.
                db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, _data TEXT,"
                        + " status INTEGER DEFAULT 190, current_bytes INTEGER DEFAULT 0, total_bytes INTEGER DEFAULT -1,"
                        + " numfailed INTEGER DEFAULT 0, lastmod INTEGER, etag TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The selection, narrowed to the row the uri names. */
    private static String where(Uri uri, String selection) {
        // The collection path, which has only one segment, keeps the selection as given.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String row = "_id = " + ContentUris.parseId(uri);
        // For example, my_downloads/5 with "status = 200" becomes "(status = 200) AND _id = 5";
        // the parentheses stop an OR in the caller's selection from escaping the id test.
        return selection == null ? row : "(" + selection + ") AND " + row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("downloads", projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The returned URI is built on CONTENT_URI whatever uri was passed in; a failed insert
        // gives id -1.
        return ContentUris.withAppendedId(Downloads.CONTENT_URI,
                helper.getWritableDatabase().insert("downloads", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("downloads", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("downloads", where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
