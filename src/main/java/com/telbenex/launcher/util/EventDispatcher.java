/*
 * Process-wide publish/subscribe hub with four listener channels, numbered 0 to 3, each held in a
 * SafeIterationList so that listeners may remove themselves while being notified. Channel 0 is
 * shared: its listeners receive every dispatch, ahead of the target channel's listeners, and are
 * told which channel was targeted.
 */
package com.telbenex.launcher.util;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

public class EventDispatcher {

    public static int CHANNEL_0 = 0;
    public static int CHANNEL_1 = 1;
    public static int CHANNEL_2 = 2;
    public static int CHANNEL_3 = 3;
    public static int CHANNEL_4 = 4;
    public static int SETTING_CHANNEL = CHANNEL_1;

    /**
     * The constructor fills exactly CHANNEL_4 lists, so valid channel numbers are 0 to 3 and
     * CHANNEL_4 itself is out of range for every method.
     */
    private ArrayList channels = new ArrayList(CHANNEL_4);
    private static EventDispatcher instance;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }

        return instance;
    }

    public void addListener(int channel, EventListener2 listener) {
        SafeIterationList safeList = (SafeIterationList) channels.get(channel);
        safeList.add(listener);
    }

    public void removeListener(int channel, EventListener2 listener) {
        SafeIterationList safeList = (SafeIterationList) channels.get(channel);
        safeList.remove(listener);
    }

    public void dispatch(int channel, Object param1, Object param2) {
        // Channel 0 only receives events and can never be the dispatch target.
        if (channel == CHANNEL_0) throw new InvalidParameterException();

        // execute common channel (channel_0) first
        SafeIterationList ch0 = (SafeIterationList) channels.get(CHANNEL_0);
        if (!ch0.isEmpty()) {
            notifyChannel(ch0, channel, param1, param2);
        }

        // execute target channel
        SafeIterationList safeList = (SafeIterationList) channels.get(channel);
        if (!safeList.isEmpty()) {
            notifyChannel(safeList, channel, param1, param2);
        }
    }

    private EventDispatcher() {
        for (int i = 0; i < CHANNEL_4; i++) {
            channels.add(new SafeIterationList());
        }
    }

    /**
     * 执行channel中的listeners
     */
    private void notifyChannel(SafeIterationList safeList, int channel, Object param1, Object param2) {
        // Raising the nesting count makes removals during callbacks null out slots instead of
        // shifting the list. The finally block lowers it again even if a listener throws, so
        // pending removals are still compacted.
        safeList.beginIteration();
        try {
            Iterator itr = safeList.iterator();
            while (itr.hasNext()) {
                EventListener2 listener = (EventListener2) itr.next();

                if (listener != null) {
                    listener.onEvent(channel, param1, param2);
                }
            }
        } finally {
            safeList.endIteration();
        }
    }
}
