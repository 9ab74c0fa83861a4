/*
 * Immutable value describing one wallpaper, built once from its five fields and read only through
 * getters. A list row shows its title and loads its thumbUrl. A tap hands the whole object on to
 * be set as the wallpaper, where imageUrl matters. Nothing here checks the fields, so any of them
 * may be null.
 */
package com.telbenex.launcher.wallpaper;

/**
 * One wallpaper of a list: its title, when it was published (0: unknown), and where its
 * thumbnail and full image are read from (a URL, an asset:// name or a file path).
 */
public class WallpaperData {
    private final String id;
    private final String title;
    private final long timestamp;
    private final String thumbUrl;
    private final String imageUrl;

    public WallpaperData(String id, String title, long timestamp, String thumbUrl, String imageUrl) {
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
