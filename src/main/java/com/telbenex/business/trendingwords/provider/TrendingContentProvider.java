/*
 * Serves three SQLite tables to other components through a ContentProvider, picking the table from
 * the URI path with one static UriMatcher that registerUris fills. Each CRUD method resolves the
 * table with getTableName first, which throws for any URI that was not registered. query, insert,
 * delete and update catch that and every other exception and report failure as null or 0.
 * Successful writes call notifyChange on the same URI, and query attaches that URI to its cursor
 * so observers learn of later writes. TrendingUris.init has to run before any call; until then the
 * matcher is empty and every request fails.
 */
package com.telbenex.business.trendingwords.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class TrendingContentProvider extends ContentProvider {

    private static final int TYPE_PRESET_WORDS = 1;
    private static final int TYPE_HOT_WORDS = 2;
    private static final int TYPE_PRESET_HOT_HEADER = 3;

    /**
     * Shared by all provider instances and empty until registerUris runs, so match returns
     * NO_MATCH for everything before that.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private TrendingDbHelper dbHelper;

    /**
     * Registers each table name as a path under TrendingUris.authority, so the authority must
     * already be set; TrendingUris.init sets it right before calling here.
     */
    public static void registerUris() {
        uriMatcher.addURI(TrendingUris.authority, TrendingDbHelper.TRENDING_PRESET_HEADER_TABLE,
                TYPE_PRESET_HOT_HEADER);
        uriMatcher.addURI(TrendingUris.authority, TrendingDbHelper.TRENDING_PRESET_WORDS_TABLE,
                TYPE_PRESET_WORDS);
        uriMatcher.addURI(TrendingUris.authority, TrendingDbHelper.TRENDING_HOT_WORDS_TABLE,
                TYPE_HOT_WORDS);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here, and the database file is opened later by the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new TrendingDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            // An unregistered URI throws here, and the catch below turns it into a null cursor.
            queryBuilder.setTables(getTableName(uri));

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // No grouping or having is applied, and the caller's selection and sort order are
            // passed through unchanged.
            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            // Ties the cursor to the URI, so a notifyChange from insert, bulkInsert, delete or
            // update on the same URI reaches anyone watching this cursor.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resultUri = null;
        try {
            String tableName = getTableName(uri);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            long rowId = db.insert(tableName, null, values);
            // SQLiteDatabase.insert returns -1 on failure, so only a real row id notifies
            // observers. The returned URI is the table URI itself, not a per-row URI.
            if (rowId > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
                resultUri = uri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultUri;
    }

    /**
     * All-or-nothing: any failed row throws, setTransactionSuccessful is skipped and
     * endTransaction rolls everything back. For example, with three values and a failure on the
     * second, nothing is kept and 0 is returned. An empty array commits nothing, still notifies
     * and returns 0.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String tableName = getTableName(uri);
            long rowId;
            for (ContentValues cv : values) {
                // insertOrThrow raises SQLException on failure, so the rowId check below is a
                // second guard that ends up in the same rollback path.
                rowId = db.insertOrThrow(tableName, null, cv);
                if (rowId <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }

            db.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);
            count = values.length;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; the transaction commits only if it was marked
            // successful above.
            db.endTransaction();
        }

        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        try {
            String tableName = getTableName(uri);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null selection deletes every row, which is how TrendingCache empties a word table
            // before refilling it.
            rowsDeleted = db.delete(tableName, selection, selectionArgs);
            if (rowsDeleted > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rowsDeleted = 0;
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int rowsUpdated = 0;
        try {
            String tableName = getTableName(uri);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            rowsUpdated = db.update(tableName, values, selection, selectionArgs);
            if (rowsUpdated > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rowsUpdated = 0;
        }
        return rowsUpdated;
    }

    /**
     * Turns the matcher code into a table name and throws IllegalArgumentException when the URI
     * has no match, so callers never reach the database with a null table.
     */
    private String getTableName(Uri uri) {
        String tableName = null;
        switch (uriMatcher.match(uri)) {
            case TYPE_PRESET_HOT_HEADER:
                tableName = TrendingDbHelper.TRENDING_PRESET_HEADER_TABLE;
                break;
            case TYPE_PRESET_WORDS:
                tableName = TrendingDbHelper.TRENDING_PRESET_WORDS_TABLE;
                break;
            case TYPE_HOT_WORDS:
                tableName = TrendingDbHelper.TRENDING_HOT_WORDS_TABLE;
                break;
            default:
                break;
        }
        if (tableName == null) {
            throw new IllegalArgumentException("Database table not found!");
        }
        return tableName;
    }
}
