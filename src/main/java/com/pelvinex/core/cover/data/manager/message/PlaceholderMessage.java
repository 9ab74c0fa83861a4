/*
 * Minimal message that is never sticky or ongoing and matches other notifications by equal count
 * and type; it does nothing when members join or leave.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.cmcm.notificationlib.filter.NotificationInfo;

public class PlaceholderMessage extends BaseMessage {
    public static int counter = 0;

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean matches(NotificationInfo other) {
        return other.getCount() == getCount() && getType() == other.getType();
    }

    @Override
    protected void onMessageAdd(NotificationInfo info) {
    }

    @Override
    protected void onMessageRemove(NotificationInfo info) {
    }
}
