package com.telbenex.launcher.weather.alert;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.weather.ReminderNotifyData;

/**
 * Puts a weather reminder into the notification bar under its notification id, so that clearing
 * the widget's reminders can cancel it.
 */
public class WeatherNotifacationHelper {
    static final String CHANNEL_ID = "weather_reminder";

    public static void show(Context context, ReminderNotifyData reminder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.weather_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.weather_icon_day)
                .setContentTitle(context.getString(R.string.weather_reminder_channel))
                .setContentText(reminder.text)
                .setAutoCancel(true);
        manager.notify(reminder.getNotificationId(), builder.build());
    }
}
