/*
 * An immutable pair: the channel that EventCenter uses to find observers, and a data object of any
 * type, which may be null.
 */
package com.telbenex.launcher.infra.core;

/**
 * Something that happened, posted on a channel of EventCenter; data is what it is about.
 */
public class Event {
    private final String channel;
    private final Object data;

    public Event(String channel, Object data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public Object getData() {
        return data;
    }
}
