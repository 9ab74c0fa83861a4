/*
 * Plain holder handed to page-change listeners, pairing a page's position with its stored screen
 * id.
 */
package com.telbenex.launcher;

/**
 * The page a PageChangeListener is told about: its index and its screen id.
 */
public class PageData {
    public int index;
    public long screenId;
}
