/*
 * Builds a type-0 message with id 3007 whose action opens a dialog through DialogClickListener; it
 * matches any notification with the same count and type.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.cmcm.notificationlib.filter.NotificationInfo;

public class DefaultMessage extends BaseMessage {
    public DefaultMessage() {
        setId(3007);
        setType(0);
        setCallback(new DialogClickListener());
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
