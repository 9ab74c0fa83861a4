/*
 * Sets up, for the tests and the start runner, a second home app that the package manager prefers
 * for home intents. It also registers a content provider under the package plus ".settings" that
 * answers queries from an in-memory SQLite favorites table. register must run first: it installs
 * the package, adds the HOME filter and the preference, creates the database and registers the
 * provider; add then inserts rows. The database sits in a static field, so the provider instance
 * reads whatever the latest register created and add filled. Only query does any work; writes
 * through the provider do nothing.
 */
package com.telbenex.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the tests and the start: another launcher, installed with a HOME activity
 * that is the default home, and its favorites provider (authority package + ".settings", a table
 * with the columns launchers keep) registered.
 */
public final class OtherLauncher extends ContentProvider {
    /**
     * Shared between the static setup methods and the provider instance Robolectric creates; each
     * register call replaces it, so rows from an earlier registration are gone.
     */
    private static SQLiteDatabase db;

    /** Installs the launcher, registers its provider with an empty favorites table. */
    public static void register(String pkg) {
        // HOME and DEFAULT are added to the launcher filter that Apps.install returns for the new
        // MainActivity.
        IntentFilter home = Apps.install(pkg, "Other launcher", 0);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName activity = new ComponentName(pkg, pkg + ".MainActivity");
        IntentFilter preferred = new IntentFilter(Intent.ACTION_MAIN);
        preferred.addCategory(Intent.CATEGORY_HOME);
        preferred.addCategory(Intent.CATEGORY_DEFAULT);
        // Makes this activity the preferred home, so a home intent resolves to it without offering
        // a choice.
        RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(preferred,
                IntentFilter.MATCH_CATEGORY_EMPTY, null, activity);
        // Passing null to create opens a database held only in memory, lost when the process ends.
        db = SQLiteDatabase.create(null);
        // Rows from add never set appWidgetId, so they get -1 from its default.
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + " appWidgetId INTEGER NOT NULL DEFAULT -1)");
        // Registered last, after the table exists, so any query the provider answers can read it.
        Robolectric.setupContentProvider(OtherLauncher.class, pkg + ".settings");
    }

    /** A row: itemType 0 an app (target: its package, activity package.MainActivity), 3 a folder (target: its title). */
    public static long add(int itemType, long container, long screen, int x, int y, String target) {
        ContentValues v = new ContentValues();
        v.put("itemType", itemType);
        v.put("container", container);
        v.put("screen", screen);
        v.put("cellX", x);
        v.put("cellY", y);
        v.put("spanX", 1);
        v.put("spanY", 1);
        // Folders (type 3) are stored by title only; every other type gets a MAIN/LAUNCHER intent
        // for target.MainActivity, serialised with toUri(0), so com.example.mail points to
        // com.example.mail.MainActivity.
        if (itemType == 3) {
            v.put("title", target);
        } else {
            v.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(target, target + ".MainActivity").toUri(0));
        }
        // Returns the new row id, or -1 if the insert fails.
        return db.insert("favorites", null, v);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up here, since the database comes from register.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // As launchers do, through a query builder, which puts the selection in parentheses.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The URI's first path segment names the table, so a path of /favorites reads from
        // favorites.
        qb.setTables(uri.getPathSegments().get(0));
        return qb.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
