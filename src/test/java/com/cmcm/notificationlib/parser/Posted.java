/*
 * Builds notifications with fixed values and passes them to NotificationParsers.parseNotification
 * as if an app had posted them, always with the calling flag off. The parse overloads chain
 * builder, post and parseAll and then take the first result, so input that yields no parser makes
 * List.get(0) throw.
 */
package com.cmcm.notificationlib.parser;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.cmcm.notificationlib.filter.NotificationParser;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Builds notifications as an app posts them, and parses them the way the lock screen does.
 */
final class Posted {

    private Posted() {
    }

    static Notification.Builder builder(String title, String text) {
        // The when value is fixed at 1000 so time assertions never depend on the clock. The
        // channel is always "messages".
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setWhen(1000L)
                .setContentTitle(title)
                .setContentText(text);
    }

    static StatusBarNotification post(String packageName, int id, Notification notification) {
        // The package name is used for both the package and the op package. The tag and override
        // group key are null, uid and initial pid are 0, and the post time of 2000 keeps it
        // distinct from when.
        return new StatusBarNotification(packageName, packageName, id, null, 0, 0, notification,
                Process.myUserHandle(), null, 2000L);
    }

    static List parseAll(String packageName, Notification notification) {
        // Every notification parsed through here carries id 7.
        return NotificationParsers.parseNotification(post(packageName, 7, notification), false);
    }

    static NotificationParser parse(String packageName, Notification notification) {
        return (NotificationParser) parseAll(packageName, notification).get(0);
    }

    static NotificationParser parse(String packageName, String title, String text) {
        return parse(packageName, builder(title, text).build());
    }

    /**
     * An inbox notification: the lines show under the title when it is expanded.
     */
    static NotificationParser parseLines(String packageName, String title, String text, String... lines) {
        // Lines are added in the order given. With no lines, the inbox style is still set on the
        // notification.
        Notification.InboxStyle style = new Notification.InboxStyle();
        for (String line : lines) {
            style.addLine(line);
        }
        return parse(packageName, builder(title, text).setStyle(style).build());
    }
}
