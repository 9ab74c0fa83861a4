/*
 * Holds one article row, plus enum forms of some of its numbers, as plain fields with a setter for
 * each. Field names follow the table's columns in camel case: for example, columnTypeId is
 * column_type_id, sDesc is s_desc, flagId is flagid and expireTime is expiretime. Numeric fields
 * start at 0 and object fields at null until set. Nothing here checks a value's range or keeps
 * related fields in step.
 */
package com.cmcm.newssdk.entity;

import com.cmcm.newssdk.entity.enums.ItemCornerIconType;
import com.cmcm.newssdk.entity.enums.ItemShowType;
import com.cmcm.newssdk.entity.enums.NewsBrowseMode;

import java.util.List;

/**
 * One cached article: the column it belongs to, its place and state in the cache, what the server
 * sent for it and how long it lives (expire time). ArticleParser and ArticleDao fill it by the
 * setters; ArticleDao reads it by the getters, a column each.
 */
public class Article {
    /**
     * Matches the table's _id, which SQLite fills with a new number on insert when no value is
     * given.
     */
    private long id;
    /**
     * Stored in column_type_id and column_id; they group the rows of one news column.
     */
    private int columnTypeId;
    private int columnId;
    /**
     * from_stream in the table; kept as a plain int with no set of allowed values checked here.
     */
    private int fromStream;
    /**
     * create_time; held as a long, like every time field here, which the table's INTEGER column
     * stores in up to 64 bits.
     */
    private long createTime;
    /**
     * read_status, offline_read_status and save_status are ints in the table as well, so a status
     * is a number, not a boolean.
     */
    private int readStatus;
    private int offlineReadStatus;
    private int saveStatus;
    private String aid;
    private String title;
    /**
     * Accessed through getSDesc and setSDesc, with a capital S.
     */
    private String sDesc;
    private long publishTime;
    /**
     * An int rather than a boolean, matching the INTEGER has_image column; hasVideo follows the
     * same pattern.
     */
    private int hasImage;
    private int displayType;
    /**
     * A raw List, so its element type is not checked here; the table's image_list column is TEXT.
     */
    private List imageList;
    private int showType;
    /**
     * Set apart from showType; changing one never updates the other.
     */
    private ItemShowType itemShowType;
    private String source;
    private String sourceUrl;
    private int cid;
    private String cname;
    private int hasVideo;
    /**
     * The number stored as flagid; cornerIconType is its enum form, set separately and not derived
     * from it here.
     */
    private int flagId;
    private ItemCornerIconType cornerIconType;
    /**
     * ju_type in the table; browseMode is its enum form, also set on its own.
     */
    private int juType;
    private NewsBrowseMode browseMode;
    /**
     * The counters (reads, praisesum, treadsum, sharesum, commentTotal) are longs, so large counts
     * from the server fit without overflow.
     */
    private long reads;
    private long praiseSum;
    private long treadSum;
    private long shareSum;
    private long commentTotal;
    private int page;
    /**
     * packet and newspacket are both TEXT columns holding server strings as they arrive.
     */
    private String packet;
    private String newsPacket;
    private long expireTime;

    public void setAid(String aid) { this.aid = aid; }
    public void setTitle(String title) { this.title = title; }
    public void setPublishTime(long publishTime) { this.publishTime = publishTime; }
    public void setHasImage(int hasImage) { this.hasImage = hasImage; }
    public void setDisplayType(int displayType) { this.displayType = displayType; }
    public void setImageList(List imageList) { this.imageList = imageList; }
    public void setShowType(int showType) { this.showType = showType; }
    public void setSource(String source) { this.source = source; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public void setCid(int cid) { this.cid = cid; }
    public void setCname(String cname) { this.cname = cname; }
    public void setHasVideo(int hasVideo) { this.hasVideo = hasVideo; }
    public void setFlagId(int flagId) { this.flagId = flagId; }
    public void setJuType(int juType) { this.juType = juType; }
    public void setReads(long reads) { this.reads = reads; }
    public void setPraiseSum(long praiseSum) { this.praiseSum = praiseSum; }
    public void setTreadSum(long treadSum) { this.treadSum = treadSum; }
    public void setShareSum(long shareSum) { this.shareSum = shareSum; }
    public void setCommentTotal(long commentTotal) { this.commentTotal = commentTotal; }
    public void setPage(int page) { this.page = page; }
    public void setPacket(String packet) { this.packet = packet; }
    public void setNewsPacket(String newsPacket) { this.newsPacket = newsPacket; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }

    public int getColumnTypeId() { return columnTypeId; }
    public int getColumnId() { return columnId; }
    public long getCreateTime() { return createTime; }
    public int getFromStream() { return fromStream; }
    public int getReadStatus() { return readStatus; }
    public int getOfflineReadStatus() { return offlineReadStatus; }
    public int getSaveStatus() { return saveStatus; }
    public String getAid() { return aid; }
    public String getTitle() { return title; }
    public String getSDesc() { return sDesc; }
    public long getPublishTime() { return publishTime; }
    public int getHasImage() { return hasImage; }
    public int getDisplayType() { return displayType; }
    public List getImageList() { return imageList; }
    public int getShowType() { return showType; }
    public String getSource() { return source; }
    public String getSourceUrl() { return sourceUrl; }
    public int getCid() { return cid; }
    public String getCname() { return cname; }
    public int getHasVideo() { return hasVideo; }
    public int getFlagId() { return flagId; }
    public int getJuType() { return juType; }
    public long getReads() { return reads; }
    public long getPraiseSum() { return praiseSum; }
    public long getTreadSum() { return treadSum; }
    public long getShareSum() { return shareSum; }
    public long getCommentTotal() { return commentTotal; }
    public String getPacket() { return packet; }
    public String getNewsPacket() { return newsPacket; }
    public long getExpireTime() { return expireTime; }

    public void setId(long id) { this.id = id; }
    public void setColumnTypeId(int columnTypeId) { this.columnTypeId = columnTypeId; }
    public void setColumnId(int columnId) { this.columnId = columnId; }
    public void setFromStream(int fromStream) { this.fromStream = fromStream; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
    public void setOfflineReadStatus(int offlineReadStatus) { this.offlineReadStatus = offlineReadStatus; }
    public void setSaveStatus(int saveStatus) { this.saveStatus = saveStatus; }
    public void setSDesc(String sDesc) { this.sDesc = sDesc; }
    public void setItemShowType(ItemShowType itemShowType) { this.itemShowType = itemShowType; }
    public void setCornerIconType(ItemCornerIconType cornerIconType) { this.cornerIconType = cornerIconType; }
    public void setBrowseMode(NewsBrowseMode browseMode) { this.browseMode = browseMode; }
}
