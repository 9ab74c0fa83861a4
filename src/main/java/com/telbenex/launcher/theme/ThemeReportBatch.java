/*
 * Accumulates impression records for the rows of one theme list and sends them together as one
 * report. collectRecords turns each newly reached row into up to three records tagged with the
 * batch's position code, and addRecord appends ready-made entries. flush or submitRecords passes
 * the pending list and the channel set through setChannel to ThemeReportSender, then clears the
 * list. The highest recorded row index survives a flush and is cleared only by a full submit or a
 * full reset.
 */
package com.telbenex.launcher.theme;

import java.util.ArrayList;
import java.util.List;

import com.telbenex.business.trendingwords.network.data.ReportEntry;

public class ThemeReportBatch {
    private List<ReportEntry> pendingRecords = new ArrayList<ReportEntry>();
    /**
     * Starts at -1 so that row 0 is accepted; after rows 0, 1 and 2, a later call for row 1 or row
     * 2 is dropped.
     */
    private int lastReportedIndex = -1;
    private String channel = null;
    private String position = null;

    public ThemeReportBatch(String position) {
        this.position = position;
    }

    // rows are recorded only once, in increasing order
    public void collectRecords(int index, RowItem row) {
        if(lastReportedIndex < index) {
            lastReportedIndex = index;
            appendRecords(pendingRecords, index, row);
        }
    }

    private void appendRecords(List<ReportEntry> records, int index, RowItem row) {
        // Every record carries the code fixed at construction, whatever the row holds.
        String typeCode = position;

        if (row.getPrimary() != null) {
            ThemeReportRecord ret = new ThemeReportRecord("1");
            ret.setPosition(typeCode);
            ret.setItemId(String.valueOf(row.getPrimary().getId()));
            // Sequence is row index, dash, slot: the primary item of row 4 gives 4-0 and its
            // tertiary item gives 4-2.
            ret.setSequence(String.valueOf(index) + "-" + String.valueOf(0));
            // Milliseconds divided by 1000 with truncation, so 12999 ms gives 12.
            ret.setClickTime(String.valueOf(System.currentTimeMillis() / 1000));
            ret.setContentPack(row.getPrimary().getPackName());

            records.add(ret);
        }

        if (row.getSecondary() != null) {
            ThemeReportRecord ret = new ThemeReportRecord("1");
            ret.setPosition(typeCode);
            ret.setItemId(String.valueOf(row.getSecondary().getId()));
            ret.setSequence(String.valueOf(index) + "-" + String.valueOf(1));
            ret.setClickTime(String.valueOf(System.currentTimeMillis() / 1000));
            ret.setContentPack(row.getSecondary().getPackName());

            records.add(ret);
        }

        if (row.getTertiary() != null) {
            ThemeReportRecord ret = new ThemeReportRecord("1");
            ret.setPosition(typeCode);
            ret.setItemId(String.valueOf(row.getTertiary().getId()));
            ret.setSequence(String.valueOf(index) + "-" + String.valueOf(2));
            ret.setClickTime(String.valueOf(System.currentTimeMillis() / 1000));
            ret.setContentPack(row.getTertiary().getPackName());

            records.add(ret);
        }
    }

    public void reset(boolean full) {
        pendingRecords.clear();

        // A full reset also lets rows be recorded again from index 0.
        if (full) {
            lastReportedIndex = -1;
        }
    }

    public ThemeReportBatch addRecord(ReportEntry record) {
        pendingRecords.add(record);
        return this;
    }

    public void flush() {
        submitRecords(false);
    }

    public void submitRecords(boolean full) {
        // An empty batch sends nothing, and in that case the index is not reset even when full is
        // true.
        if (pendingRecords.size() > 0) {
            ThemeReportSender.reportRecords(channel, pendingRecords);
            // Clearing here does not empty the queued request, because
            // ThemeReportParams.addRecords copied the entries into its own list.
            reset(full);
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
