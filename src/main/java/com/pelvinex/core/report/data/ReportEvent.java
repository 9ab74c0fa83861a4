/*
 * Builder for the cover's event row. Chained setters add fields in call order, and report() sends
 * the row without the now flag.
 */
package com.pelvinex.core.report.data;

/** One event of the cover's messages and ad slot: what was done, where, and with which ad. */
public class ReportEvent extends ReportItem {

    /** When the cover was last shown, in ms. */
    public static long showTime;

    public ReportEvent() {
        super("launcher_locker_event");
    }

    public ReportEvent setAction(int action) {
        // Each setter stores its value as text under its own key and replaces any earlier value
        // for that key.
        put("action", action);
        return this;
    }

    public ReportEvent setKey(String key) {
        put("key", key);
        return this;
    }

    public ReportEvent setPosition(int position) {
        put("position", position);
        return this;
    }

    public ReportEvent setSlot(int slot) {
        put("slot", slot);
        return this;
    }

    public ReportEvent setPage(String page) {
        put("page", page);
        return this;
    }

    public ReportEvent setCount(int count) {
        put("count", count);
        return this;
    }

    public ReportEvent setIndex(int index) {
        put("index", index);
        return this;
    }

    public ReportEvent setRank(int rank) {
        put("rank", rank);
        return this;
    }

    public ReportEvent setAdType(int type) {
        put("ad_type", type);
        return this;
    }

    public ReportEvent setPlaceId(int placeId) {
        put("place", placeId);
        return this;
    }

    public ReportEvent setRemaining(int remaining) {
        put("remaining", remaining);
        return this;
    }

    public ReportEvent setTime(long time) {
        // A long fits here whole, so millisecond values such as showTime need no cast.
        put("time", time);
        return this;
    }

    public void report() {
        report(false);
    }
}
