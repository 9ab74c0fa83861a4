/*
 * Builds a ReportItem from alternating keys and values and reports it.
 */
package com.pelvinex.core.report.data;

/** Reports one event row given as a table name and key, value pairs. */
public class EventReporter {

    public static void reportEvent(boolean now, String table, String... keyValues) {
        ReportItem item = new ReportItem(table);
        // An odd trailing key is dropped, so ("a","1","b") gives only a=1. With no pairs, the row
        // holds only the table name.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            item.put(keyValues[i], keyValues[i + 1]);
        }
        item.report(now);
    }
}
