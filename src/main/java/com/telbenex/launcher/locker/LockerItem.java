/*
 * Plain bean for one locker style, with no checks in its setters. Only the package name and the
 * thumbnail address can be read back, and the address returns through getImageUrl, so image
 * loading keys on thumbUrl.
 */
package com.telbenex.launcher.locker;

/**
 * A lock-screen style of the locker vendor's list: its id, tag and type as the list gives them,
 * the package that shows it and its thumbnail, whose address is also the key its image loads by.
 */
public class LockerItem {

    private long id;
    private int tag;
    private int type;
    private String packageName;
    private String thumbUrl;

    public void setId(long id) {
        this.id = id;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Returns exactly the thumbUrl last set, or null before setThumbUrl is called.
     */
    public String getImageUrl() {
        return thumbUrl;
    }
}
