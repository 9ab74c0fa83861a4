/*
 * Read-only view of a search entry: a title, a URL, a raw list of sub-items and an int type.
 */
package com.telbenex.business.sdk;

import java.util.List;

public interface SearchItem {

    public String getTitle();

    public String getUrl();

    public List getSubItems();

    public int getType();
}
