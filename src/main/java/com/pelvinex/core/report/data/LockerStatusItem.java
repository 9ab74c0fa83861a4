/*
 * Builder for the locker status row with the screen saver state and the package; report() sends it
 * without the now flag.
 */
package com.pelvinex.core.report.data;

/** The locker's configuration when the cover is asked for: the screen saver state and the package. */
public class LockerStatusItem extends ReportItem {

    public LockerStatusItem() {
        super("launcher_locker_status");
    }

    public LockerStatusItem setScreenSaverState(int state) {
        put("screensaver", state);
        return this;
    }

    public LockerStatusItem setPackageName(String pkg) {
        // A null package is written as "null".
        put("pkg", pkg);
        return this;
    }

    public void report() {
        report(false);
    }
}
