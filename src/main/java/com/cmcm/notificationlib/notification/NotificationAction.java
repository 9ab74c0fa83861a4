/*
 * Wraps a notification action or a bare PendingIntent. It keeps the pending intent, a label and,
 * on API 17 and above, the underlying Intent read reflectively through getIntent. send fires the
 * pending intent directly, and launchFallback fires it too. If that pending intent was cancelled,
 * launchFallback tries the stored Intent, then the launch intent of the target or given package.
 * When no pending intent is supplied, bind leaves every field except action null.
 */
package com.cmcm.notificationlib.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cmcm.notificationlib.util.IntentFinder;
import com.cmcm.notificationlib.util.IntentLauncher;
import com.cmcm.notificationlib.util.ReflectionHelper;

public final class NotificationAction {

  private PendingIntent pendingIntent = null;
  private Intent intent = null;
  private String text;
  private Notification.Action action = null;

  public NotificationAction(Notification.Action action) {

    PendingIntent pi = null;
    CharSequence title = null;

    if (action != null) {
      pi = action.actionIntent;
      title = action.title;

    }

    this.action = action;
    // A null title becomes an empty label.
    bind(pi, title == null ? "" : title.toString());
  }

  public final Notification.Action getAction() {
    return action;
  }

  public NotificationAction(PendingIntent pi) {
    // A bare pending intent gets an empty label in bind, and action stays null.
    bind(pi, null);
  }

  /**
   * Does nothing for a null pending intent, so text and intent stay null; otherwise a null label
   * is replaced by an empty string.
   */
  private void bind(PendingIntent pi, String text) {

    if (pi != null) {
      if (text == null) {
        text = "";
      }
      this.pendingIntent = pi;
      this.intent = extractIntent(pi);
      this.text = text;
    }

  }

  private static Intent extractIntent(PendingIntent pi) {
    Intent intent = null;
    // getIntent is invoked only on API 17 and above, through ReflectionHelper. A result that is
    // not an Intent, including null, leaves intent null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      Object result = ReflectionHelper.invoke(pi, "getIntent", null, null);
      if (result instanceof Intent) {
        intent = (Intent) result;
      }
    }
    return intent;
  }

  public final Intent getIntent() {
    return intent;
  }

  public final void send() throws PendingIntent.CanceledException {
    pendingIntent.send();
  }

  /**
   * 发送 PendingIntent；若已被取消，则尝试启动原 Intent 或对应应用的启动入口
   */
  public final void launchFallback(Context context, String package_name) {

    // Returns silently when there is no context or no pending intent.
    if (context == null || pendingIntent == null) {
      return;
    }
    try {
      pendingIntent.send();
    } catch (PendingIntent.CanceledException e) {
        e.printStackTrace();
        // Without an extracted Intent, for example below API 17, a cancelled pending intent ends
        // the attempt.
        if (intent == null) {
            return;
        }

        // If the stored Intent cannot be launched, the code falls back to the launch intent of its
        // explicit component's package, or of package_name when the Intent has no component.
        // Neither fallback is tried when this first launch succeeds.
        final boolean launched = IntentLauncher.launch(context, intent);

        if (!launched) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                Intent launch_intent = IntentFinder.findLaunchIntent(context, component.getPackageName());
                if (launch_intent != null) {
                    IntentLauncher.launch(context, launch_intent);
                }
            } else {
                if (package_name != null) {
                    Intent launch_intent = IntentFinder.findLaunchIntent(context, package_name);
                    if (launch_intent != null) {
                        IntentLauncher.launch(context, launch_intent);
                    }
                }
            }

        }
    }
  }
}
