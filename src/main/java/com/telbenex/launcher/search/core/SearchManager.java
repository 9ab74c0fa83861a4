/*
 * Keeps a copy of the launcher's app list in a lazily made singleton and answers local app
 * searches from it. setLocalApps replaces the copy and search reads it under the same lock, so
 * setting and searching never overlap.
 */
package com.telbenex.launcher.search.core;

import com.telbenex.business.sdk.search.model.SearchRequest;
import com.telbenex.launcher.ItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the launcher's apps by label: those whose label holds the words, ignoring case,
 * the ones starting with them first, each group in the order the apps were given.
 */
public class SearchManager {
    private static SearchManager instance;

    private List<? extends ItemInfo> localApps = new ArrayList<>();

    public static synchronized SearchManager getInstance() {
        if (instance == null) {
            instance = new SearchManager();
        }
        return instance;
    }

    /** The apps a local search looks through (all apps' list). */
    public synchronized void setLocalApps(List<? extends ItemInfo> apps) {
        // Copies the list so later changes to the caller's list do not reach searches; a null list
        // throws.
        localApps = new ArrayList<>(apps);
    }

    /** Answers on the calling thread; a request for no local apps finds nothing. */
    public void search(SearchRequest request, SearchCallback callback) {
        List<ItemInfo> starting = new ArrayList<>();
        List<ItemInfo> containing = new ArrayList<>();
        if ((request.getType() & SearchRequest.TYPE_LOCAL_APP) != 0) {
            // Both the query and the labels are lowercased with the default locale; a null title
            // counts as an empty label.
            String query = request.getQuery().toLowerCase(Locale.getDefault());
            synchronized (this) {
                for (ItemInfo app : localApps) {
                    String label = app.title == null ? "" : app.title.toString().toLowerCase(Locale.getDefault());
                    // An empty query starts every label, so it returns all apps in their given
                    // order.
                    if (label.startsWith(query)) {
                        starting.add(app);
                    } else if (label.contains(query)) {
                        containing.add(app);
                    }
                }
            }
        }
        starting.addAll(containing);
        // Starting matches come first, then containing ones: the query "ma" puts "Maps" before
        // "Gmail".
        callback.onSearchResult(request, true, starting);
    }
}
