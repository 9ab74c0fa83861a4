/*
 * A card message is a mutable notification that also carries the logo, avatar, hint and image
 * paths it displays.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;

/** A message shown as a card with pictures. */
public interface MessageCardData extends MutableNotificationInfo {

    MessageContent getContent();
}
