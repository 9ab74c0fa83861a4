/*
 * Carries one list answer's header from JSON into its row of the news_header table and back, with
 * one row per scenario code. fromJson builds it from a server answer, toContentValues writes it,
 * and fromCursor reads a stored row back into an existing instance. isValid and isNeedReset are
 * the checks made on ret and reset.
 */
package com.cmcm.onews.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

/**
 * The header of a news list answer, kept per scenario: whether it is good (ret 0), the upack the
 * reports carry, the offset of the next page, whether the stored list is to be dropped (reset 1),
 * and the request's id.
 */
public class NewsHeader {
    public static final String TABLE = "news_header";

    private ONewsScenario scenario;
    /**
     * Stays -1 unless the answer carries a ret, so a header built from a missing JSON object is
     * never valid.
     */
    private int ret = -1;
    private String upack = "";
    private String offset = "";
    private int reset;
    private long requestId;

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (scenario TEXT PRIMARY KEY, ret INTEGER, upack TEXT,"
                + " offset TEXT, reset INTEGER, requestid INTEGER)");
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only drops the table; createTable has to run afterwards to bring it back.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    }

    public static NewsHeader fromJson(ONewsScenario scenario, JSONObject json) {
        NewsHeader h = new NewsHeader();
        h.scenario = scenario;
        if (json != null) {
            // optString gives an empty string for a missing key, so upack and offset are not null
            // after fromJson.
            h.ret = json.optInt("ret", -1);
            h.upack = json.optString("upack");
            h.offset = json.optString("offset");
            h.reset = json.optInt("reset");
            h.requestId = json.optLong("requestid");
        }
        return h;
    }

    public NewsHeader fromCursor(Cursor c) {
        // A stored code that fromCode cannot read leaves scenario null, and such a header is not
        // valid.
        scenario = ONewsScenario.fromCode(c.getString(c.getColumnIndex("scenario")));
        ret = c.getInt(c.getColumnIndex("ret"));
        upack = c.getString(c.getColumnIndex("upack"));
        offset = c.getString(c.getColumnIndex("offset"));
        reset = c.getInt(c.getColumnIndex("reset"));
        requestId = c.getLong(c.getColumnIndex("requestid"));
        return this;
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // Needs a scenario: a header with a null scenario throws here.
        cv.put("scenario", scenario.getCode());
        cv.put("ret", ret);
        cv.put("upack", upack);
        cv.put("offset", offset);
        cv.put("reset", reset);
        cv.put("requestid", requestId);
        return cv;
    }

    public boolean isValid() {
        return ret == 0 && scenario != null;
    }

    public boolean isNeedReset() {
        return reset == 1;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public String getUpack() {
        return upack;
    }

    public String getOffset() {
        return offset;
    }

    public long getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "NewsHeader{" + scenario + ", ret=" + ret + ", upack=" + upack + ", offset=" + offset + "}";
    }
}
