/*
 * Receives the broadcast that PushNotifier sets as the push notification's delete intent. It
 * reports a disappear event with method 0 when the notification went away without
 * cancelNotification removing it.
 */
package com.telbenex.launcher.notification.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

/**
 *
 *         消息推送DELETE的接收器。
 */

public class NotificationPushReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收到Delete的广播。需要判断是否为主动放弃的。
        if(intent.getAction().equalsIgnoreCase(
                "com.telbenex.launcher.constants.IntentConstants.ACTION_NOTIFICATION_PUSH_DELETE")) {
            PushNotifier notifier = PushManager.getInstance().getNotifier();
            // PushNotifier.cancelNotification turns a reason of 0 into 1 before it reports, so a
            // reason that is still 0 here means no report has been sent yet for this notification.
            if(notifier != null && notifier.getDismissReason() == 0) {
                PushData data = PushManager.getInstance().getCurrentData();
                if(data != null) {
                    // way is 2 for the alternate slot and 1 otherwise, the same values the show
                    // report uses.
                    UserBehaviorReporter.report(false,
                            "launcher_push_disappear", "pushid", data.id,
                            "way", data.useAlternate ? "2" : "1",
                            "method", String.valueOf(0));
                }
            }
        }
    }
}
