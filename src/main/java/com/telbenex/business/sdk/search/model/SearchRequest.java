/*
 * Is an immutable value that only create builds; the query, the bit set of result kinds and the
 * source number are stored as given, with no checks.
 */
package com.telbenex.business.sdk.search.model;

/**
 * One search: the words, the kinds of result asked for (TYPE_* bits) and where it was asked from.
 */
public class SearchRequest {
    /** The launcher's apps, by label. */
    public static final int TYPE_LOCAL_APP = 65536;

    private final String query;
    /**
     * A set of TYPE_ bits; TYPE_LOCAL_APP is the single bit 1 << 16.
     */
    private final int type;
    private final int source;

    private SearchRequest(String query, int type, int source) {
        this.query = query;
        this.type = type;
        this.source = source;
    }

    public static SearchRequest create(String query, int type, int source) {
        return new SearchRequest(query, type, source);
    }

    public String getQuery() {
        return query;
    }

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }
}
