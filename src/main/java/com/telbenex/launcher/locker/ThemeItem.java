/*
 * Serializable value holding a theme's id, URL, title and package name. LockerListAdapter keys
 * thumbnails by the id, and LockerView uses the package name to check installation and the URL as
 * a browser fallback.
 */
package com.telbenex.launcher.locker;

import java.io.Serializable;

public class ThemeItem implements Serializable {

    private String id;
    private String url;
    private String title;
    private String packageName;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
