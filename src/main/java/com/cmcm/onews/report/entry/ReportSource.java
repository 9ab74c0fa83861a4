/*
 * Wraps a source name for a report entry; from returns null for a null name, so ReportEntry then
 * writes no source field.
 */
package com.cmcm.onews.report.entry;

/**
 * Where a reported article was shown or opened from; none for no name.
 */
public class ReportSource {
    private final String name;

    private ReportSource(String name) {
        this.name = name;
    }

    public static ReportSource from(String name) {
        return name == null ? null : new ReportSource(name);
    }

    public String getName() {
        return name;
    }
}
