/*
 * Builds a notification for one push message and posts it under the tag "push". A message without
 * a title is dropped. A tap opens the message's action when the action looks like an address, and
 * otherwise the launcher.
 */
package com.telbenex.launcher.push.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.push.client.PushMessage;
import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Launcher;
import com.telbenex.support.app.NotificationBuilder;

/**
 * Shows a common push message as a notification: its title and subtitle, and a tap that opens its action (a web or market address) or else the launcher.
 */
public class PushDispatcher {
    private final Context context;

    public PushDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(PushMessage message) {
        String title = message.getExtra("title");
        if (TextUtils.isEmpty(title)) {
            return;
        }
        String action = message.getAction();
        Intent open;
        if (!TextUtils.isEmpty(action) && action.contains("://")) {
            open = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        } else {
            open = new Intent(context, Launcher.class);
        }
        // This flag is required because the activity may be started from a context that is not an
        // activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String pushId = message.getExtra("pushid");
        // The hash of the push id is both the notification id and the PendingIntent request code.
        // A message with the same push id therefore replaces the earlier notification and its tap
        // intent. Messages without a push id all share 0 and replace one another.
        int id = pushId == null ? 0 : pushId.hashCode();
        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setSmallIcon(R.drawable.logo)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message.getExtra("subtitle"))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The "push" tag keeps these ids apart from the theme notifications, which post under
        // "theme_push".
        manager.notify("push", id, builder.build());
    }
}
