/*
 * Holds the battery entry table's name as a constant; the private constructor prevents instances.
 */
package com.telbenex.launcher.externals.battery;

/**
 * Names of the battery saver's report tables.
 */
public final class TableFactory {
    public static final String BATTERY_APP_ENTRY_TABLE_NAME = "launcher_battery_entry";

    private TableFactory() {
    }
}
