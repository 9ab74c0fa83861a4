/*
 * Plain holder with public fields that loaders fill and views read. It implements SearchItem so it
 * can share a list with other search items.
 */
package com.telbenex.business.sdk;

import com.telbenex.business.sdk.search.views.news.SearchItem;

import java.util.List;

/**
 * One news entry of the search news feed, as a loader delivers it. type picks the row layout
 * ("100" text, "102" small image, "103" large image, "104" three images); type "0x40" is a place
 * for a card of the host's CardAdapter.
 */
public class AdInfo implements SearchItem {
    public String id;
    public String newsId;
    public String type;
    public String style = "";
    public String title;
    public String content;
    public String summary;
    public String source;
    public String url;
    /**
     * Raw lists: the type of their elements is not checked here.
     */
    public List imageUrls;
    public List images;
    /** What the loader needs to open the entry itself (AdLoader2.open). */
    public Object extra;
    public boolean isRead;
}
