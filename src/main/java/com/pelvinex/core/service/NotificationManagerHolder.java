/*
 * Holds the one CoverNotificationManager, created when this class is first used.
 */
package com.pelvinex.core.service;

final class NotificationManagerHolder {

    static final CoverNotificationManager INSTANCE = new CoverNotificationManager();

}
