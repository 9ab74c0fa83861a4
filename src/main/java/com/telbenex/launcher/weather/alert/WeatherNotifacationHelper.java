/*
 * Builds and posts two kinds of weather notification, a reminder and a pushed alert, through one
 * builder factory. On Android 8 and later, that factory first makes sure the shared channel
 * exists. Both posting methods stop quietly when the factory returns null, which it does when the
 * notification service is unavailable. Reminders are posted with no tag under their own
 * notification id. Alerts carry the tag "weather_alert", so a reminder and an alert never replace
 * each other even when their numbers match.
 */
package com.telbenex.launcher.weather.alert;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.cmcm.push.client.PushMessage;
import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.weather.ReminderNotifyData;

/**
 * Puts a weather reminder into the notification bar under its notification id, so that clearing
 * the widget's reminders can cancel it, and a pushed weather alert under its push id.
 */
public class WeatherNotifacationHelper {
    /**
     * Both kinds of notification share this one channel, and its visible name is the reminder
     * channel string, so alerts also appear under that name in the system's settings.
     */
    static final String CHANNEL_ID = "weather_reminder";

    /** Weather alert pushes received in this process, parsed or not. */
    public static int pushReceiveCount;

    public static void show(Context context, ReminderNotifyData reminder) {
        Notification.Builder builder = builder(context);
        // Null means there is no notification service, and the reminder is dropped without any
        // error.
        if (builder == null) {
            return;
        }
        builder.setSmallIcon(R.drawable.weather_icon_day)
                .setContentTitle(context.getString(R.string.weather_reminder_channel))
                .setContentText(reminder.text)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(reminder.getNotificationId(), builder.build());
    }

    /** Puts a pushed weather alert into the notification bar under its push id. */
    public static void showNotification(Context context, WeatherAlert alert, PushMessage message) {
        Notification.Builder builder = builder(context);
        if (builder == null) {
            return;
        }
        // The id is the push id's hash code, so two alerts with the same push id, or with ids
        // whose hashes collide, replace each other in the bar because their tag and id then match.
        builder.setSmallIcon(R.drawable.weather_icon_day)
                .setContentTitle(alert.title)
                .setContentText(alert.content)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify("weather_alert", alert.pushId.hashCode(), builder.build());
    }

    private static Notification.Builder builder(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Notification.Builder builder;
        // Channels exist only from Android 8. The channel is created on every call, before the
        // builder that names it, because a notification sent to a channel that doesn't exist is
        // not shown. Older systems take the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.weather_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder;
    }
}
