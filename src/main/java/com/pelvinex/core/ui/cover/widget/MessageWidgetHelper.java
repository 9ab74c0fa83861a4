/*
 * Ranks each notification in the list by its runtime type alone, with no state or side effects.
 */
package com.pelvinex.core.ui.cover.widget;

import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.core.cover.data.manager.message.BaseMessage;
import com.pelvinex.core.cover.data.manager.message.MessageWrapper;
import com.pelvinex.core.cover.data.manager.message.ProtectMultiMessage;

/** Ranks the rows of the message list: 0 for the device's own notifications, 1 for cards and ads. */
public class MessageWidgetHelper {

    /**
     * A plain NotificationInfo gives 0, as does a BaseMessage that is a MessageWrapper or
     * ProtectMultiMessage; any other BaseMessage gives 1. Null also gives 0, because instanceof is
     * false for null.
     */
    public static int getPriority(NotificationInfo info) {
        if (!(info instanceof BaseMessage) || info instanceof MessageWrapper
                || info instanceof ProtectMultiMessage) {
            return 0;
        }
        return 1;
    }
}
