/*
 * Interface for message rows that react when they are dropped or passed over, and can tell whether
 * a notification is the same message.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.cmcm.notificationlib.filter.NotificationInfo;

/** A row that is told when it is dropped (dismiss) or passed over (handleAction). */
public interface DismissableMessage {

    void handleAction(int action);

    boolean isSameMessage(NotificationInfo other);

    void dismiss();
}
