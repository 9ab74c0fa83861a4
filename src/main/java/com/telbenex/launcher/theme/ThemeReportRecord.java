/*
 * A report entry that adds theme impression fields to RecordBase and serializes them to JSON.
 * toJson starts from the base class's object and adds only the fields that are not null, under
 * short keys, so unset fields are left out of the object. typeCodeOf maps a list type name to the
 * position code that ThemeReportQueue puts on its records.
 */
package com.telbenex.launcher.theme;

import org.json.JSONObject;

import com.telbenex.business.trendingwords.network.data.RecordBase;

public class ThemeReportRecord extends RecordBase {

    private String action = null;
    private String position = null;
    private String itemId = null;
    private String sequence = null;
    private String clickTime = null;
    private String keyTime = null;
    private String retTime = null;
    private String contentPack = null;
    private String result = null;

    /**
     * The action string goes to RecordBase; ThemeReportBatch and ThemeReportQueue pass "1".
     */
    public ThemeReportRecord(String action) {
        super(action);
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public void setKeyTime(String keyTime) {
        this.keyTime = keyTime;
    }

    public void setContentPack(String contentPack) {
        this.contentPack = contentPack;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = null;

        try {
            // A failure here or in any put makes the method return null instead of a partly filled
            // object.
            json = super.toJson();

            if (action != null) {
                json.put("ac", action);
            }

            if (position != null) {
                json.put("pos", position);
            }

            if (itemId != null) {
                json.put("id", itemId);
            }

            if (sequence != null) {
                json.put("seq", sequence);
            }

            // The report classes store whole seconds here as a string.
            if (clickTime != null) {
                json.put("ctime", clickTime);
            }

            if (contentPack != null) {
                json.put("cpack", contentPack);
            }

            if (keyTime != null) {
                json.put("ktime", keyTime);
            }

            if (result != null) {
                json.put("ret", result);
            }

            if (retTime != null) {
                json.put("rtime", retTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }


    /**
     * DATA_NEW gives 101, DATA_HOT gives 102 and DATA_CATEGORY gives 110; any other value, null
     * included, gives 100.
     */
    public static String typeCodeOf(String type) {
        return "DATA_NEW".equals(type) ? "101" :
                "DATA_HOT".equals(type) ? "102" :
                "DATA_CATEGORY".equals(type) ? "110"
                        : "100";
    }
}
