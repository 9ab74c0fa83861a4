/*
 * Posts the battery saver's notifications through post, which both show (the charge left, id 1)
 * and BatterySavingActivity's reminder (id 2) use. update must be called with a state first,
 * because show posts nothing while none is kept. Both notifications share the tag "battery" and
 * differ by id, so each one replaces only its own earlier notification.
 */
package com.telbenex.launcher.externals.battery;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The battery saver's notifications: the charge left, and the reminder of apps that drain the
 * battery. A tap opens the battery saver.
 */
public final class BatteryNotifier {
    private static final String CHANNEL = "battery";
    /**
     * The last state that update gave; it is null until then, and while it is null show does
     * nothing.
     */
    private static BatteryAppState state;

    private BatteryNotifier() {
    }

    /** Keeps the state the next notification tells. */
    public static void update(BatteryAppState current) {
        state = current;
    }

    /** Tells the charge left, when it is known and the battery isn't charging. */
    public static void show() {
        if (state != null && !state.charging) {
            Context context = AppContextHolder.getAppContext();
            post(context, 1, context.getString(R.string.kbd_battery_left, state.percent));
        }
    }

    static void post(Context context, int id, String text) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and up a notification needs a channel; creating the channel again with the
        // same id leaves it in place, so each post can make it.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.kbd_app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(context, BatterySavingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is also the PendingIntent's request code, so notifications 1 and 2 keep separate
        // pending intents, both opening the battery saver in a new task.
        Notification notification = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL)
                : new Notification.Builder(context))
                .setSmallIcon(R.drawable.kbd_ic_saving)
                .setContentTitle(context.getString(R.string.kbd_app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        nm.notify(CHANNEL, id, notification);
    }
}
