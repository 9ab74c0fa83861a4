/*
 * Serves the news database through a content provider. Every operation first maps the URI to a
 * table with table(), which also creates the table if needed. A first path segment of header
 * selects the header table; otherwise news plus a scenario code in the second segment selects that
 * scenario's article table. Inserts replace rows that clash on a unique key, and bulk inserts run
 * in one transaction. An update of the header that touches no row falls back to an insert.
 * AUTHORITY and HEADER_URI are static and are set by init, either from the host or from onCreate.
 */
package com.cmcm.onews.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.onews.model.NewsHeader;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

/**
 * The news store (NewsDbHelper's database): content://AUTHORITY/header holds one header per
 * scenario, content://AUTHORITY/news/CODE a scenario's articles (made on first use), with /first,
 * /last and /child for the inserts. A header update that finds no row inserts it.
 */
public class ONewsProvider extends ContentProvider {
    /**
     * Stays empty until init runs; onCreate tests for this, so an init already called by the app
     * is not run again.
     */
    public static String AUTHORITY = "";
    public static Uri HEADER_URI;

    public static void init(Context context) {
        // The authority is the package name plus .onews, so each app that hosts the provider gets
        // its own.
        AUTHORITY = context.getPackageName() + ".onews";
        HEADER_URI = Uri.parse("content://" + AUTHORITY + "/header");
    }

    @Override
    public boolean onCreate() {
        if (TextUtils.isEmpty(AUTHORITY)) {
            init(getContext());
        }
        return true;
    }

    private SQLiteDatabase db() {
        return NewsDbHelper.getInstance(getContext()).getWritableDatabase();
    }

    private static boolean isHeader(Uri uri) {
        // A URI with no path segments makes get(0) throw IndexOutOfBoundsException.
        return "header".equals(uri.getPathSegments().get(0));
    }

    private static String table(SQLiteDatabase db, Uri uri) {
        List<String> path = uri.getPathSegments();
        if (isHeader(uri)) {
            NewsHeader.createTable(db);
            return NewsHeader.TABLE;
        }
        // With no second segment, fromCode is given null. A null scenario, or any first segment
        // other than news, ends in IllegalArgumentException.
        ONewsScenario scenario = ONewsScenario.fromCode(path.size() > 1 ? path.get(1) : null);
        if (!"news".equals(path.get(0)) || scenario == null) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        // createTable runs on every access, before any query or write, so the first use of a
        // scenario needs no separate set-up.
        NewsItem.createTable(db, scenario);
        return NewsItem.getTableName(scenario);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = db();
        // Grouping, having and limit come from the URI's query parameters, and so does the sort
        // order when the caller passes none. For example, ?limit=20 caps the result at 20 rows.
        return db.query(table(db, uri), projection, selection, selectionArgs, uri.getQueryParameter("groupby"),
                uri.getQueryParameter("having"), sortOrder != null ? sortOrder : uri.getQueryParameter("sort"),
                uri.getQueryParameter("limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = db();
        // CONFLICT_REPLACE deletes a row that clashes on a unique key and inserts the new one. A
        // failed insert returns -1, which is still appended to the returned URI.
        long id = db.insertWithOnConflict(table(db, uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = db();
        String table = table(db, uri);
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                // Rows whose insert returns -1 are not counted, so the count can be below
                // values.length. An exception skips setTransactionSuccessful, so endTransaction
                // rolls back every row.
                if (db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = db();
        String table = table(db, uri);
        int count = db.update(table, values, selection, selectionArgs);
        // This applies only to the header URI: if no row matched, the values are inserted and 1 is
        // reported. For example, the first save of a scenario's header finds nothing to update and
        // creates the row. Article tables return 0 in the same case.
        if (count == 0 && isHeader(uri) && db.insert(table, null, values) >= 0) {
            count = 1;
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = db();
        return db.delete(table(db, uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }
}
