/*
 * Holds one article and moves it between three forms: the server's JSON object (fromJson), a row
 * of its scenario's news_ table (toContentValues and fromCursor), and the Java object itself.
 * COLUMNS ties the forms together by position, so values(), toContentValues and fromCursor's index
 * numbers must all follow its order. fromJson fills only the server's fields; seq, parent id,
 * request id and read state are set with the setters before the row is written. Missing values
 * come back as empty strings or zeros.
 */
package com.cmcm.onews.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One article as the news server sends it and as a scenario's table keeps it (seq orders the
 * table; body stays empty until the detail is loaded).
 */
public class NewsItem implements Serializable {
    /** Column, JSON key and field in one order; the last ones are the table's own. */
    private static final String[] COLUMNS = {"contentid", "title", "summary", "source", "url", "originalurl",
            "action", "display", "ctype", "cpid", "author", "categories", "tags", "body", "bodyimages",
            "headimage", "images", "pubtime", "likes", "comments", "likecount", "dislikecount", "category",
            "stick", "x_seq", "x_parent_cid", "requestid", "isread", "x_stimes", "x_ctimes"};

    private String contentId = "";
    private String title = "";
    private String summary = "";
    private String source = "";
    private String url = "";
    private String originalUrl = "";
    private String action = "";
    private String display = "";
    private String ctype = "";
    private String cpid = "";
    private String author = "";
    private String categories = "";
    private String tags = "";
    private String body = "";
    private String bodyImages = "";
    private String headImage = "";
    private List images = new ArrayList();
    private long pubTime;
    private int likes;
    private int comments;
    private int likeCount;
    private int dislikeCount;
    private int category;
    private int stick;
    /**
     * Position in the scenario's table, stored as x_seq; fromJson leaves it at 0.
     */
    private int seq;
    private String parentContentId = "";
    private String requestId = "";
    /**
     * Stored as isread; any non-zero value counts as read.
     */
    private int read;
    /**
     * Not part of the row, so an article read back from the table has no status.
     */
    private NewsStatus status;

    public static String getTableName(ONewsScenario q) {
        // Drops the "0x" of the code, so scenario 0x010000 keeps its articles in news_010000.
        return "news_" + q.getCode().substring(2);
    }

    public static void createTable(SQLiteDatabase db, ONewsScenario q) {
        // contentid is UNIQUE, so the table refuses a second row with the same content id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName(q) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " contentid TEXT UNIQUE, title TEXT, summary TEXT, source TEXT, url TEXT, originalurl TEXT,"
                + " action TEXT, display TEXT, ctype TEXT, cpid TEXT, author TEXT, categories TEXT, tags TEXT,"
                + " body TEXT DEFAULT '', bodyimages TEXT, headimage TEXT, images TEXT, pubtime INTEGER,"
                + " likes INTEGER, comments INTEGER, likecount INTEGER, dislikecount INTEGER, category INTEGER,"
                + " stick INTEGER DEFAULT 0, x_seq INTEGER, x_parent_cid TEXT DEFAULT '', requestid TEXT,"
                + " isread INTEGER DEFAULT 0, x_stimes INTEGER DEFAULT 0, x_ctimes INTEGER DEFAULT 0)");
    }

    /** The news tables of an older version are dropped; the scenarios make theirs again. */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table whose name starts with news_ is dropped, and that includes NewsHeader's
        // news_header.
        dropTables(db, "news_");
    }

    static void dropTables(SQLiteDatabase db, String prefix) {
        List names = new ArrayList();
        // The names are collected and the cursor is closed before any table is dropped, so
        // sqlite_master is not being read while tables are removed.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE ?",
                new String[]{prefix + "%"});
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        for (Object name : names) {
            db.execSQL("DROP TABLE IF EXISTS " + name);
        }
    }

    /** Reads one article of the server's "data" array. */
    public static NewsItem fromJson(JSONObject json) {
        NewsItem item = new NewsItem();
        item.contentId = json.optString("contentid");
        item.title = json.optString("title");
        item.summary = json.optString("summary");
        item.source = json.optString("source");
        item.url = json.optString("url");
        item.originalUrl = json.optString("originalurl");
        item.action = json.optString("action");
        item.display = json.optString("display");
        item.ctype = json.optString("ctype");
        item.cpid = json.optString("cpid");
        item.author = json.optString("author");
        item.categories = json.optString("categories");
        item.tags = json.optString("tags");
        // Empty when the answer has no body; NewsBundle can fill it afterwards from a detail
        // answer.
        item.body = json.optString("body");
        item.bodyImages = json.optString("bodyimages");
        item.headImage = json.optString("headimage");
        JSONArray images = json.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            item.images.add(images.optString(i));
        }
        item.pubTime = json.optLong("pubtime");
        item.likes = json.optInt("likes");
        item.comments = json.optInt("comments");
        item.likeCount = json.optInt("likecount");
        item.dislikeCount = json.optInt("dislikecount");
        item.category = json.optInt("category");
        item.stick = json.optInt("stick");
        return item;
    }

    /**
     * Same order as COLUMNS but two entries shorter: x_stimes and x_ctimes have no field, so an
     * insert leaves them at DEFAULT 0 and an update leaves them as they were.
     */
    private Object[] values() {
        // Images are stored as JSON array text, for example ["a.jpg","b.jpg"], which fromCursor
        // parses back into the list.
        return new Object[]{contentId, title, summary, source, url, originalUrl, action, display, ctype, cpid,
                author, categories, tags, body, bodyImages, headImage, new JSONArray(images).toString(), pubTime,
                likes, comments, likeCount, dislikeCount, category, stick, seq, parentContentId, requestId, read};
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        Object[] values = values();
        for (int i = 0; i < values.length; i++) {
            // Every value, numbers included, is put as text; SQLite's INTEGER affinity stores
            // number-looking text such as "3" as the integer 3.
            cv.put(COLUMNS[i], String.valueOf(values[i]));
        }
        return cv;
    }

    public NewsItem fromCursor(ONewsScenario q, Cursor c) {
        // Reads every column as text by its COLUMNS position; a missing column (index -1) or a
        // NULL cell becomes an empty string.
        String[] s = new String[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            int index = c.getColumnIndex(COLUMNS[i]);
            s[i] = index < 0 || c.isNull(index) ? "" : c.getString(index);
        }
        // These index numbers follow COLUMNS: 0 is contentid, 16 images, 24 x_seq and 27 isread,
        // so any reordering of COLUMNS must change them too.
        contentId = s[0]; title = s[1]; summary = s[2]; source = s[3]; url = s[4]; originalUrl = s[5];
        action = s[6]; display = s[7]; ctype = s[8]; cpid = s[9]; author = s[10]; categories = s[11];
        tags = s[12]; body = s[13]; bodyImages = s[14]; headImage = s[15];
        images = new ArrayList();
        try {
            // Text that is not a JSON array leaves images empty rather than failing the read.
            JSONArray array = new JSONArray(s[16]);
            for (int i = 0; i < array.length(); i++) {
                images.add(array.optString(i));
            }
        } catch (Exception e) {
        }
        // pubtime is read as a long straight from the cursor, not from s[17] through number(), so
        // it can hold values beyond the int range.
        pubTime = c.getLong(c.getColumnIndex("pubtime"));
        // number() turns empty or non-numeric text into 0, so a NULL isread reads as unread.
        likes = number(s[18]); comments = number(s[19]); likeCount = number(s[20]); dislikeCount = number(s[21]);
        category = number(s[22]); stick = number(s[23]); seq = number(s[24]);
        parentContentId = s[25]; requestId = s[26]; read = number(s[27]);
        return this;
    }

    /**
     * Empty text, a fractional value such as "12.5" and anything beyond the int range all give 0.
     */
    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getContentId() { return contentId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getOriginalUrl() { return originalUrl; }
    public void setOriginalUrl(String originalUrl) { this.originalUrl = originalUrl; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getDisplay() { return display; }
    public String getDisplayType() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getCtype() { return ctype; }
    public void setCtype(String ctype) { this.ctype = ctype; }
    public String getCpid() { return cpid; }
    public void setCpid(String cpid) { this.cpid = cpid; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getCategories() { return categories; }
    public void setCategories(String categories) { this.categories = categories; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getBodyImages() { return bodyImages; }
    public void setBodyImages(String bodyImages) { this.bodyImages = bodyImages; }
    public String getHeadImage() { return headImage; }
    public List getImages() { return images; }
    public void setImages(List images) { this.images = images; }
    public long getPubTime() { return pubTime; }
    public void setPubTime(long pubTime) { this.pubTime = pubTime; }
    public int getLikes() { return likes; }
    public void setLikes(int likes) { this.likes = likes; }
    public int getComments() { return comments; }
    public void setComments(int comments) { this.comments = comments; }
    public int getLikeCount() { return likeCount; }
    public int getDislikeCount() { return dislikeCount; }
    public int getCategory() { return category; }
    public int getSeq() { return seq; }
    public void setSeq(int seq) { this.seq = seq; }
    /**
     * Returns this so the two setters can be chained before the row is written.
     */
    public NewsItem setParentContentId(String parentContentId) { this.parentContentId = parentContentId; return this; }
    public NewsItem setRequestId(String requestId) { this.requestId = requestId; return this; }
    public boolean isRead() { return read != 0; }
    public void setRead(int read) { this.read = read; }
    public NewsStatus getStatus() { return status; }
    public void setStatus(NewsStatus status) { this.status = status; }

    @Override
    public String toString() {
        return "NewsItem{" + contentId + ", " + title + "}";
    }
}
