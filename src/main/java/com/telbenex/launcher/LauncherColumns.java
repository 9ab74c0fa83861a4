/*
 * Column names shared by the provider's tables, used as keys in ContentValues and in selections.
 */
package com.telbenex.launcher;

/**
 * Columns every table of the launcher's provider has.
 */
public interface LauncherColumns {
    String _ID = "_id";
    String MODIFIED = "modified";
}
