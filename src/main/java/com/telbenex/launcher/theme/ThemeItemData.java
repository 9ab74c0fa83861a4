/*
 * Plain serializable holder of one group entry, filled from the service's "items" array by
 * ThemeListRequest.parseList.
 */
package com.telbenex.launcher.theme;

import java.io.Serializable;

/**
 * One entry of an ItemGroup, such as a tag: what it searches by (key), its title and its
 * picture's address.
 */
public class ThemeItemData implements Serializable {
    public String key;
    public String title;
    public String url;
}
