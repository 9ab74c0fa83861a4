/*
 * Keeps the set of ignored package names in a one-table SQLite database, with the package name as
 * its primary key. isIgnored answers by looking the name up and addPackage inserts it, each
 * getting the database from the helper.
 */
package com.telbenex.launcher.safe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The packages the user chose to ignore in the security dialog, kept in a database of their own;
 * the check skips them. Closed after each use.
 */
public class ApkIgnoreRecorder extends SQLiteOpenHelper {

    public ApkIgnoreRecorder(Context context) {
        super(context, "apk_ignore.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ignored (package TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isIgnored(String packageName) {
        Cursor cursor = getReadableDatabase().query("ignored", new String[] {"package"}, "package = ?",
                new String[] {packageName}, null, null, null);
        try {
            // True when the lookup found any row; the cursor is closed in finally whether or not
            // this throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addPackage(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        // CONFLICT_IGNORE makes a second add of the same name a no-op instead of an error.
        getWritableDatabase().insertWithOnConflict("ignored", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
