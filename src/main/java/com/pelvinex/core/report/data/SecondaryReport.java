/*
 * Empty show row that carries only its table name when reported.
 */
package com.pelvinex.core.report.data;

/** The second show report, sent where the screen configuration asks for it. */
public class SecondaryReport extends ReportItem {

    public SecondaryReport() {
        super("launcher_locker_show2");
    }
}
