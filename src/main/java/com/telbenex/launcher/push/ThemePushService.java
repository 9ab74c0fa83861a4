/*
 * A started service that turns one intent into a notification and then stops itself. An intent
 * without a title is ignored. Otherwise a tap opens the store address when one is given, else the
 * launcher, and the notification is keyed by the tag "theme_push" and the hash of the push's id.
 */
package com.telbenex.launcher.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Launcher;
import com.telbenex.support.app.NotificationBuilder;

/**
 * Shows a theme push (com.telbenex.launcher.THEME_PUSH, started by ThemePushHandler) as a
 * notification: its title and subtitle; a tap opens its store address (goto_gp_url), else the
 * launcher.
 */
public class ThemePushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing title shows nothing, but the start is still stopped below.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("title"))) {
            String store = intent.getStringExtra("goto_gp_url");
            Intent open = TextUtils.isEmpty(store) ? new Intent(this, Launcher.class)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(store));
            // This flag is needed because the activity is started from a service, outside any
            // task.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String id = intent.getStringExtra("id");
            // The hash of the id is both the notification id and the PendingIntent request code. A
            // repeat of the same id therefore replaces its notification and, through
            // FLAG_UPDATE_CURRENT, its tap intent. A missing id gives 0, which all such pushes
            // share.
            int notificationId = id == null ? 0 : id.hashCode();
            NotificationBuilder builder = new NotificationBuilder(this)
                    .setSmallIcon(R.drawable.logo)
                    .setTicker(intent.getStringExtra("title"))
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("subtitle"))
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(PendingIntent.getActivity(this, notificationId, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify("theme_push", notificationId, builder.build());
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so overlapping
        // pushes are each handled.
        stopSelf(startId);
        // The service is not restarted after being killed, and a lost start is not redelivered.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
