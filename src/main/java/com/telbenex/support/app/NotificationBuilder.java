/*
 * Wraps android.app.Notification.Builder behind a chainable API: each setter forwards to the
 * platform builder and returns this, and build() returns the platform's notification. On API 26
 * and later the constructor first creates the "push" channel and builds on it, because
 * notifications on those versions need a channel. Earlier versions use the constructor without a
 * channel. Make one instance per notification, set its fields, then call build().
 */
package com.telbenex.support.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * The support library's notification builder, on the platform's builder (the served support
 * library's is older than priorities and build()); from API 26 its notifications go to the
 * launcher's push channel.
 */
public class NotificationBuilder {
    /**
     * Used both as the channel id and as the channel name that users see.
     */
    private static final String CHANNEL = "push";

    private final Notification.Builder builder;

    public NotificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This runs on every construction; the platform keeps an existing channel with this id
            // rather than resetting its importance.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    /**
     * Affects display only below API 26; from API 26 the channel's importance applies instead.
     */
    public NotificationBuilder setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public NotificationBuilder setWhen(long when) {
        builder.setWhen(when);
        return this;
    }

    public NotificationBuilder setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public NotificationBuilder setDeleteIntent(PendingIntent intent) {
        builder.setDeleteIntent(intent);
        return this;
    }

    public NotificationBuilder setTicker(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /**
     * Custom RemoteViews replace the standard layout that uses the title and text.
     */
    public NotificationBuilder setContent(RemoteViews views) {
        builder.setContent(views);
        return this;
    }

    public NotificationBuilder setNumber(int number) {
        builder.setNumber(number);
        return this;
    }

    public Notification build() {
        return builder.build();
    }
}
