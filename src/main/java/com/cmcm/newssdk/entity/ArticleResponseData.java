/*
 * Holds one parsed article-list answer as settable fields. The parser fills it through the
 * setters. Callers read back the action time, dv, next offset, lifetime and the article list
 * through the getters.
 */
package com.cmcm.newssdk.entity;

import java.util.List;

/**
 * An article list answer: its error number and message, when it acted, how long its articles live
 * (cttl, seconds), the packet (back), the buffer's dv, the next offset, a tip and the articles.
 */
public class ArticleResponseData {
    private int errno;
    private String msg;
    private long actionTime;
    private int totalNumber;
    private ArticleResponseDataTips tips;
    private String dv;
    /**
     * Kept as a String, so the next offset is never parsed or range-checked here.
     */
    private String offset;
    /**
     * Seconds, held as a long; a cttl of 600 gives articles ten minutes of life.
     */
    private long cttl;
    private String back;
    /**
     * A raw List, so the element type of the articles is not checked here.
     */
    private List data;

    public void setErrno(int errno) { this.errno = errno; }
    public void setMsg(String msg) { this.msg = msg; }
    public void setActionTime(long actionTime) { this.actionTime = actionTime; }
    public long getActionTime() { return actionTime; }
    public void setTotalNumber(int totalNumber) { this.totalNumber = totalNumber; }
    public void setTips(ArticleResponseDataTips tips) { this.tips = tips; }
    public void setDv(String dv) { this.dv = dv; }
    public String getDv() { return dv; }
    public void setOffset(String offset) { this.offset = offset; }
    public String getOffset() { return offset; }
    public void setCttl(long cttl) { this.cttl = cttl; }
    public long getCttl() { return cttl; }
    public void setBack(String back) { this.back = back; }
    public void setData(List data) { this.data = data; }
    public List getData() { return data; }
}
