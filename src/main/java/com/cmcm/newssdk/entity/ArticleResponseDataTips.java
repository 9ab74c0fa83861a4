/*
 * Holds a tip's display text, integer kind and page address, each filled by its own setter.
 */
package com.cmcm.newssdk.entity;

/**
 * The tip an article list answer may carry: its text, kind and the page it opens.
 */
public class ArticleResponseDataTips {
    private String displayInfo;
    private int type;
    private String openUrl;

    public void setDisplayInfo(String displayInfo) { this.displayInfo = displayInfo; }
    public void setType(int type) { this.type = type; }
    public void setOpenUrl(String openUrl) { this.openUrl = openUrl; }
}
