/*
 * Base of every statistics row. Subclasses fix the table in the constructor and add fields through
 * put; toString renders the row, and report or send hands it to Reporter.logInfo under the tag
 * "report".
 */
package com.pelvinex.core.report.data;

import com.pelvinex.core.util.Reporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of the cover's statistics: a table name and its fields. Reporting writes the row to the
 * cover's log, the only sink this program has.
 */
public class ReportItem {

    private final String table;
    /**
     * LinkedHashMap keeps the order in which fields were first put, so a row reads e.g.
     * "launcher_locker_charge duration=5000 baseline=20".
     */
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    protected ReportItem(String table) {
        this.table = table;
    }

    protected void put(String key, Object value) {
        // Values are stored as text and null becomes "null". Putting a key again replaces its
        // value but keeps its first position.
        fields.put(key, String.valueOf(value));
    }

    /** The row as the log shows it: table, then key=value pairs. */
    public String toString() {
        StringBuilder sb = new StringBuilder(table);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            sb.append(' ').append(field.getKey()).append('=').append(field.getValue());
        }
        return sb.toString();
    }

    /** now asks for the row to go out at once rather than with the next batch; both log it here. */
    public void report(boolean now) {
        Reporter.logInfo("report", toString());
    }

    public void send(boolean now) {
        report(now);
    }
}
