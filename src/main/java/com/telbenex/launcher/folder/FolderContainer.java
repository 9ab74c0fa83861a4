/*
 * Declares, for subclasses in this package, the state and lookups that FolderItemResolver uses to
 * place apps. These are a list of recommended folder items, a map by package name, and abstract
 * methods for the special item, the placeholder item and alternate-mode resolution.
 */
package com.telbenex.launcher.folder;

import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.AppItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The folders that FolderItemResolver puts apps in by the recommendation service's keys: its
 * folders, the service's record of each package, and the special and placeholder folders. This
 * build makes none (no folder is filled from the service), so only the resolver names it.
 */
abstract class FolderContainer {
    /** Packages that go into the special folder; none in this build. */
    static final String[] SPECIAL_PACKAGES = {};

    /**
     * Final and made empty here, so it is filled in place and never replaced.
     */
    final List<AppItemInfo> recommendItems = new ArrayList<AppItemInfo>();
    /** The service's RecommendApp of each package. */
    Map<String, Object> recommendMap;

    abstract AppItemInfo getSpecialItem();

    abstract AppItemInfo getPlaceholderItem();

    /** The folder for an app when the launcher runs in its alternate mode. */
    abstract AppItemInfo resolveAlternate(AppInfo2 info, List recommendList);
}
