/*
 * Process-wide queue of impression records for the new and hot theme lists, created lazily by
 * getInstance. addThemeData accepts a row only for DATA_NEW or DATA_HOT, and only when its index
 * is above the last index recorded for that list, then expands the row into up to three records.
 * Rows of the list chosen by setDataType go straight to pending, and rows of the other list go to
 * staging. submit or flush merges or drops the staged rows, sends pending with the configured
 * channel through ThemeReportSender, and clears it.
 */
package com.telbenex.launcher.theme;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.telbenex.business.trendingwords.network.data.ReportEntry;

public class ThemeReportQueue {
    private static ThemeReportQueue instance = null;

    private List<ReportEntry> pending = new ArrayList<ReportEntry>();
    private List<ReportEntry> staging = new ArrayList<ReportEntry>();

    /**
     * Each list keeps its own high-water mark, so recording new rows 0 to 5 does not block hot row
     * 3.
     */
    private int lastNewIndex = -1;
    private int lastHotIndex = -1;
    private String channel = null;
    private boolean newEnabled = false;
    private boolean hotEnabled = false;
    private boolean categoryEnabled = false;
    private String currentType;

    private ThemeReportQueue() {
    }

    public static ThemeReportQueue getInstance() {
        if (instance == null) {
            instance = new ThemeReportQueue();
        }

        return instance;
    }

    public void addThemeData(String type, int position, RowItem row) {
        if ("DATA_NEW".equals(type)) {
            // With lastNewIndex at 4, position 4 or 2 returns here, while position 7 raises it to
            // 7 and goes on.
            if (lastNewIndex >= position) {
                return;
            } else {
                lastNewIndex = position;
            }
        } else if ("DATA_HOT".equals(type)) {
            if (lastHotIndex >= position) {
                return;
            } else {
                lastHotIndex = position;
            }
        } else {
            // Any other type, DATA_CATEGORY included, records nothing and leaves both indices
            // untouched.
            return;
        }

        Log.d("addThemeData", "type:" + type + " postion:" + position);

        // rows of a section other than the current one wait in the staging list
        if (!type.equals(currentType)) {
            // Until setDataType has been called, currentType is null, so every accepted row lands
            // in staging.
            appendRecords(staging, type, position, row);
        } else {
            appendRecords(pending, type, position, row);
        }
    }

    private void appendRecords(List<ReportEntry> records, String type, int position, RowItem row) {
        // Only DATA_NEW and DATA_HOT reach this point, giving codes 101 and 102.
        String typeCode = ThemeReportRecord.typeCodeOf(type);

        if (row.getPrimary() != null) {
            ThemeReportRecord ret = new ThemeReportRecord("1");
            ret.setPosition(typeCode);
            ret.setItemId(String.valueOf(row.getPrimary().getId()));
            // Sequence is position, dash, slot (the third item of row 7 gives 7-2), and the time
            // is in whole seconds.
            ret.setSequence(String.valueOf(position) + "-" + String.valueOf(0));
            ret.setClickTime(String.valueOf(System.currentTimeMillis() / 1000));
            ret.setContentPack(row.getPrimary().getPackName());

            records.add(ret);
        }

        if (row.getSecondary() != null) {
            ThemeReportRecord ret = new ThemeReportRecord("1");
            ret.setPosition(typeCode);
            ret.setItemId(String.valueOf(row.getSecondary().getId()));
            ret.setSequence(String.valueOf(position) + "-" + String.valueOf(1));
            ret.setClickTime(String.valueOf(System.currentTimeMillis() / 1000));
            ret.setContentPack(row.getSecondary().getPackName());

            records.add(ret);
        }

        if (row.getTertiary() != null) {
            ThemeReportRecord ret = new ThemeReportRecord("1");
            ret.setPosition(typeCode);
            ret.setItemId(String.valueOf(row.getTertiary().getId()));
            ret.setSequence(String.valueOf(position) + "-" + String.valueOf(2));
            ret.setClickTime(String.valueOf(System.currentTimeMillis() / 1000));
            ret.setContentPack(row.getTertiary().getPackName());

            records.add(ret);
        }
    }

    /**
     * Staging is left as it is; reset(true) also lets both lists record again from index 0.
     */
    public void reset(boolean reset) {
        pending.clear();

        if (reset) {
            lastNewIndex = -1;
            lastHotIndex = -1;
        }
    }

    public void addRecord(ReportEntry record) {
        pending.add(record);
    }

    public void flush() {
        submit(false);
    }

    public void submit(boolean reset) {

        // staged rows are only sent once the hot section has been shown
        if (staging.size() > 0) {
            // If hot was never selected, the staged rows are discarded, not kept for a later
            // submit.
            if (hotEnabled) {
                pending.addAll(staging);
            }

            staging.clear();
        }

        // When pending is empty nothing is sent and the indices stay as they are, even with reset
        // true.
        if (pending.size() > 0) {
            // ThemeReportParams copies this list, so the reset below does not empty the queued
            // request.
            ThemeReportSender.reportRecords(channel, pending);

            reset(reset);
        }
    }

    /**
     * 2 selects category, 1 selects new and any other value selects hot; this class never clears
     * the enabled flags set here.
     */
    public void setDataType(int type) {
        if (type == 2) {
            categoryEnabled = true;
            currentType = "DATA_CATEGORY";
        } else if (type == 1) {
            newEnabled = true;
            currentType = "DATA_NEW";
        } else {
            hotEnabled = true;
            currentType = "DATA_HOT";
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
