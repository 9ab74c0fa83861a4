/*
 * Backs the launcher's items and pages with a local SQLite database. The table comes from the
 * URI's first path segment. A second segment becomes an _id condition, placed first in the
 * selection, with its value first among the arguments. All inserts pass through one synchronized
 * path that assigns ids from cached maxima; MAX(_id) is read from the table once, on first need,
 * and the cache is raised after every insert. Writes notify observers only when rows changed and
 * the URI asks for it, and queries register their URI for notifications.
 */
package com.telbenex.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The home screen's items (table favorites) and pages (table workspaceScreens) under
 * content://com.launcher.Halloween.phone.os.settings/. A URI with ?notify=true tells observers
 * of the change. Item and screen ids are handed out here, one above the highest stored.
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.launcher.Halloween.phone.os.settings";
    static final String TABLE_FAVORITES = "favorites";
    static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";

    private DatabaseHelper helper;
    /**
     * -1 means not yet read from the table; maxItemId() fills it on first use, and maxScreenId
     * below works the same way.
     */
    private long maxItemId = -1;
    private long maxScreenId = -1;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        LauncherApplication.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** A row URI (.../table/id) narrows the selection to that id, given as the first argument. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // Example: .../favorites/7 with selection "screen=?" becomes "_id=? AND (screen=?)". args
        // then puts "7" ahead of the caller's arguments so the placeholders line up.
        return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        // Parsing to long and back rejects a non-numeric id with NumberFormatException before it
        // reaches SQL.
        all[0] = String.valueOf(Long.parseLong(uri.getPathSegments().get(1)));
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, all, 1, n);
        }
        return all;
    }

    private void notifyChange(Uri uri) {
        // Only the exact value true triggers a notification; any other value, or none, stays
        // silent.
        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        // The cursor is registered against the exact request URI, so a notifyChange on that URI
        // reaches it.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = insert(table(uri), values);
        // SQLiteDatabase.insert returns -1 on failure. In that case no notification is sent and
        // the caller gets null.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // The query (the notify flag) is stripped before the id is appended, so
        // .../favorites?notify=true with new id 12 returns .../favorites/12.
        return Uri.withAppendedPath(uri.buildUpon().clearQuery().build(), String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * Shares its lock with the id generators, so choosing an id, inserting the row and updating
     * the cache cannot interleave with another insert.
     */
    private synchronized long insert(String table, ContentValues values) {
        if (!values.containsKey("_id")) {
            // Every table other than favorites draws from the screen counter, itemState included.
            values.put("_id", TABLE_FAVORITES.equals(table) ? generateNewItemId() : generateNewScreenId());
        }
        long id = helper.getWritableDatabase().insert(table, null, values);
        if (TABLE_FAVORITES.equals(table)) {
            // Raising the cache to the inserted id keeps later generated ids above rows that were
            // inserted with their own _id. A failed insert's -1 never lowers the cache.
            maxItemId = Math.max(maxItemId(), id);
        } else {
            maxScreenId = Math.max(maxScreenId(), id);
        }
        return id;
    }

    /** Inserts a favorites row; a row without "_id" gets a new one. */
    public long insertItem(ContentValues values) {
        return insert(TABLE_FAVORITES, values);
    }

    /** Inserts a favorites row that keeps the "_id" it carries (an item moved in from elsewhere). */
    public long addItem(ContentValues values) {
        return insert(TABLE_FAVORITES, values);
    }

    public synchronized long generateNewItemId() {
        // The first call reads MAX(_id). If the highest stored id is 41, this returns 42, and the
        // next call returns 43 without touching the database.
        maxItemId = maxItemId() + 1;
        return maxItemId;
    }

    public synchronized long generateNewScreenId() {
        maxScreenId = maxScreenId() + 1;
        return maxScreenId;
    }

    public synchronized void clearItems() {
        helper.getWritableDatabase().delete(TABLE_FAVORITES, null, null);
        // After the table is cleared the counter is reset, so the next generated id is 1.
        maxItemId = 0;
    }

    public synchronized void clearScreens() {
        helper.getWritableDatabase().delete(TABLE_WORKSPACE_SCREENS, null, null);
        maxScreenId = 0;
    }

    private long maxItemId() {
        if (maxItemId < 0) {
            maxItemId = maxId(TABLE_FAVORITES);
        }
        return maxItemId;
    }

    private long maxScreenId() {
        if (maxScreenId < 0) {
            maxScreenId = maxId(TABLE_WORKSPACE_SCREENS);
        }
        return maxScreenId;
    }

    private long maxId(String table) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT MAX(_id) FROM " + table, null)) {
            // Falls back to 0 when no row comes back; try-with-resources closes the cursor on
            // every path.
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Opens the database file launcher.db at version 1. The tables below are created when
            // the file is first made.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The column defaults apply to partial inserts: appWidgetId falls back to -1, while
            // appType, appWeight and modified fall back to 0.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, appType INTEGER DEFAULT 0, appWeight INTEGER DEFAULT 0,"
                    + " appWidgetId INTEGER NOT NULL DEFAULT -1, appWidgetProvider TEXT, iconType INTEGER,"
                    + " iconPackage TEXT, iconResource TEXT, icon BLOB, modified INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER,"
                    + " modified INTEGER NOT NULL DEFAULT 0)");
            // The upgrade's item states (ItemStateCache), LauncherSettings.ItemState.CONTENT_URI.
            db.execSQL("CREATE TABLE itemState (_id INTEGER PRIMARY KEY, item_id INTEGER, state INTEGER,"
                    + " modified INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
