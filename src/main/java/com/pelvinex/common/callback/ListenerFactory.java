/*
 * A singleton whose getListener always returns null, so a caller has to check for null before
 * calling any TrickleCallback method.
 */
package com.pelvinex.common.callback;

/**
 * Hands the battery receiver the charging listener of the host. This launcher gives none, so the
 * receiver keeps the stage and tells the cover by broadcast only.
 */
public class ListenerFactory {

    private static final ListenerFactory instance = new ListenerFactory();

    public static ListenerFactory getInstance() {
        return instance;
    }

    public TrickleCallback getListener() {
        return null;
    }
}
