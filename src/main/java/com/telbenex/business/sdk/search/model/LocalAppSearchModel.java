/*
 * Keeps one shared model whose data source the host sets. search copies that source, runs the
 * match off the calling thread through ThreadUtils and passes the list to the callback. find does
 * the matching and can also be called directly; its two lists set the order, so every label that
 * begins with the text comes before any label that only holds it.
 */
package com.telbenex.business.sdk.search.model;

import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the host's apps whose label holds the text typed, ignoring case: those it starts with
 * first, each group in the source's order. The search runs on a worker thread (ThreadUtils thread
 * 4); an empty text finds none.
 */
public class LocalAppSearchModel {
    private static final LocalAppSearchModel INSTANCE = new LocalAppSearchModel();

    private LocalAppDataSource dataSource;

    public static LocalAppSearchModel getInstance() {
        return INSTANCE;
    }

    public LocalAppDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(LocalAppDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void search(final String query, final SearchResultCallback callback, final Object cardObject) {
        // Read once here, so a setDataSource call after this point does not change a search
        // already posted.
        final LocalAppDataSource source = dataSource;
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                callback.onResult(false, find(source, query), cardObject);
            }
        });
    }

    static List<LocalAppItem> find(LocalAppDataSource source, String query) {
        List<LocalAppItem> starts = new ArrayList<LocalAppItem>();
        List<LocalAppItem> contains = new ArrayList<LocalAppItem>();
        // A null query becomes empty, so null and blank text both give an empty list; "Ma "
        // matches the same as "ma".
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (source != null && !q.isEmpty()) {
            for (LocalAppItem item : source.getApps()) {
                String label = String.valueOf(item.getTitle()).toLowerCase(Locale.ROOT);
                if (label.startsWith(q)) {
                    starts.add(item);
                } else if (label.contains(q)) {
                    contains.add(item);
                }
            }
        }
        // For "ma" over Maps, Gmail and Camera: Maps starts with it, Gmail only holds it, and
        // Camera has neither, so the result is [Maps, Gmail].
        starts.addAll(contains);
        return starts;
    }
}
