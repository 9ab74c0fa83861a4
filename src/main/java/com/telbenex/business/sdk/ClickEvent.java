/*
 * A plain mutable pair: an entry's id and the time it was clicked.
 */
package com.telbenex.business.sdk;

/**
 * A click on an entry, in seconds since the epoch, for the result controller.
 */
public class ClickEvent {
    public String id;
    public long timestamp;
}
