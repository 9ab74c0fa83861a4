/*
 * Static report helpers: fixed source and page values, a session id made once, and plug and
 * screen-on events sent as one-field rows through EventReporter.
 */
package com.pelvinex.core.report.data;

/** Report helpers: the show source and one-field reports of the battery and screen. */
public class ReportUtils {

    /** The cover shows from the launcher itself. */
    public static int getSource() {
        return 1;
    }

    /** 1 plugged in, 2 unplugged. */
    public static void reportPlugState(int state) {
        EventReporter.reportEvent(false, "launcher_locker_plug", "state", String.valueOf(state));
    }

    public static void reportScreenOn(int reason) {
        EventReporter.reportEvent(false, "launcher_locker_screen_on", "reason", String.valueOf(reason));
    }

    /**
     * Set when the class first loads, as the current time in ms written in hex (e.g. 255 gives
     * "ff"), so every row in the process shares it.
     */
    private static final String SESSION = Long.toHexString(System.currentTimeMillis());

    /** One id per process, for the rows of one cover session. */
    public static String getSessionId() {
        return SESSION;
    }

    /** The page the rows come from: the cover's centre page. */
    public static String getPageId() {
        return "cover";
    }
}
