package com.pelvinex.core.report.data;

/** Times the cover's event reports measure from. */
public class ReportEvent {

    /** When the cover was last shown, in ms. */
    public static long showTime;
}
