/*
 * Groups notifications into one row. The first child decides which notifications belong, and the
 * shown base follows the newest child; when a child is removed, the base falls back to the last
 * child still in the list.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.cmcm.notificationlib.filter.NotificationInfo;

/**
 * A row for messages that came as they are: the first one and those that match it (the same app
 * and sender, as the message judges), showing the newest.
 */
public class MessageWrapper extends BaseMessage {

    public MessageWrapper(NotificationInfo info) {
        setInfo(info);
    }

    @Override
    public boolean matches(NotificationInfo other) {
        // A null notification or an empty group gives false. Otherwise the first child's own
        // matches decides, so later children never change what the row accepts.
        return other != null && getGroupSize() > 0
                && ((NotificationInfo) getChildren().get(0)).matches(other);
    }

    @Override
    protected void onMessageAdd(NotificationInfo info) {
        updateBase(info);
    }

    @Override
    protected void onMessageRemove(NotificationInfo info) {
        // If the last child has gone, the base stays on the message that was removed.
        if (getGroupSize() > 0) {
            updateBase((NotificationInfo) getChildren().get(getGroupSize() - 1));
        }
    }
}
