/*
 * Wraps Notification.Builder so each setter returns this wrapper and calls can chain, ending in
 * build. The constructor picks the builder that suits the platform version, creating the channel
 * first where channels exist.
 */
package com.pelvinex.core.ui.cover;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Builds the settings menu's sample notification on the platform's builder. */
class NotificationBuilder {

    private static final String CHANNEL = "cover";

    private final Notification.Builder builder;

    NotificationBuilder(Context context) {
        // From Android O a notification must name a channel, so the channel is created before the
        // builder refers to it; creating one whose id already exists adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            // Older releases have no channels and use the plain constructor.
            builder = new Notification.Builder(context);
        }
    }

    /**
     * defaults is a mask of Notification.DEFAULT_ flags, passed through as is.
     */
    NotificationBuilder withDefaults(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    NotificationBuilder setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    NotificationBuilder setWhen(long when) {
        builder.setWhen(when);
        return this;
    }

    NotificationBuilder setTicker(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    NotificationBuilder setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /**
     * With auto-cancel the notification is removed when the user taps it.
     */
    NotificationBuilder setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    NotificationBuilder setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    NotificationBuilder setContentText(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    Notification build() {
        return builder.build();
    }
}
