/*
 * Builder for the charge statistics row. Each setter adds one field and returns this, so calls can
 * be chained before report.
 */
package com.pelvinex.core.report.data;

/** One charge: how long it was plugged (ms), the level it began at and the level it ended at. */
public class ChargeReport extends ReportItem {

    public ChargeReport() {
        super("launcher_locker_charge");
    }

    public ChargeReport setDuration(int duration) {
        // Setting a field again replaces its value.
        put("duration", duration);
        return this;
    }

    public ChargeReport setBaseline(int level) {
        put("baseline", level);
        return this;
    }

    public ChargeReport setMaxLevel(int level) {
        put("max", level);
        return this;
    }
}
